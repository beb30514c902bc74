import java.util.Hashtable;

/**
 * Inner node: h set, it null. Leaf: it set, h null.
 */
public class Noeud
  {
	public Hashtable h;		//contiendra la liste de tous les noeuds strictement inferieurs (table de Hachage)
	public Itemset it;
	public boolean feuille;			//vrai si le noeud est une feuille contenant un itemset
                     
	public Noeud ()
	  {
		h = new Hashtable ();
		feuille = false;
	  }

	public Noeud (Itemset i)
	  {
		it = i;
		feuille = true;
	  }
  }
