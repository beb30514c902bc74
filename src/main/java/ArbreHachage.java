import java.io.BufferedWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// arbre dont chaque feuille contient un itemset et chaque noeud intermédiaire une table de hachage
public class ArbreHachage
  {
	/**
	 * Keys are item numbers as strings. Following the sorted items of an itemset from the root
	 * leads to the leaf holding it. All itemsets in one tree have one size, since a leaf has no
	 * table to descend into.
	 */
	private Noeud racine;

	public ArbreHachage ()
	  {
		super ();
		racine = new Noeud ();
	  }

	//ajoute un itemset a l'arbre
	public void ajoute (Itemset i)
	  {
		Noeud courant = racine;
		Vector v = i.getItems ();

		Enumeration e = v.elements ();
		// If the whole path already exists, the loop only walks it and the tree keeps the earlier
		// itemset. An empty itemset adds nothing.
		while (e.hasMoreElements ())
		  {
			Item cle = (Item) e.nextElement ();
			if (courant.h.containsKey (String.valueOf (cle.valeur)))
			  {
        		courant = (Noeud) courant.h.get (String.valueOf (cle.valeur));
			  }
			else if (e.hasMoreElements ())
			  {	//si ce n'est pas le dernier element (noeud intermediaire)
				Noeud nouveau = new Noeud ();
				courant.h.put (String.valueOf (cle.valeur), nouveau);
				courant = nouveau;
			  }
			else
			  {	//dernier element (feuille)
				Noeud nouveau = new Noeud (i);
				courant.h.put (String.valueOf (cle.valeur), nouveau);
			  }
		  }		//while

	  }			//fin ajoute

	public boolean vide ()
	  {
		// The constructor always gives the root a table, so the result is true exactly when the
		// root has no child.
		if ((racine.h == null) && (racine.it == null))
		  {
			return true;
		  }
		else if ((racine.h != null) && (racine.h.isEmpty ()))
		  {
      		return true;
		  }
		else if ((racine.h == null) && (racine.it.vide ()))
		  {
			return true;
		  }
		return false;
	  } //fin vide

	public void incrSupport (int n, int p,boolean tr)
	  {
		Noeud no;
    	// accès au noeud correspondant dans l'arbre
    	no = (Noeud) racine.h.get (String.valueOf (n));
    	no.it.incrSupport ();
		// One entry per call, so an item repeated in a line lists that line twice and counts it
		// twice.
		if (tr)
    		no.it.trans.addElement (new Trans (p));
       
	  }			//fin incrSupport
       
   
     

	//noeud == feuille
	public void lesItemsetsAux (Noeud courant, Vector resultat)
	  {
		if (!courant.feuille)
		  {
			Enumeration e = courant.h.elements ();
			while (e.hasMoreElements ())
			  {
				Noeud n = (Noeud) e.nextElement ();
				lesItemsetsAux (n, resultat);
			  }
		  }
		else
		  {
			// Inserting at the front returns leaves in reverse visiting order; Hashtable order is
			// unspecified anyway.
			resultat.insertElementAt (courant.it, 0);
		  }
	  }			//fin auxiliaire lesItemsets

	public Vector lesItemsets ()
	  {
		Vector resultat = new Vector ();
		lesItemsetsAux (racine, resultat);
		return resultat;
	  }			//fin lesItemsets

	//retourne ds resultat la liste de tous les itemsets de l'arbre inclus dans les items donnes
	public void subsetAux (Noeud n, Vector lesitems, Vector resultat)
	  {
		if (!n.feuille)
		  {
			Enumeration e = lesitems.elements ();
			while (e.hasMoreElements ())
			  {
				Item i = (Item) e.nextElement ();
				if (n.h.containsKey (String.valueOf (i.valeur)))
				  {
					//on enleve le 1er element de la liste des items
					Vector copie = (Vector) lesitems.clone ();
					copie.removeElementAt (0);
					subsetAux ((Noeud) (n.h.get (String.valueOf (i.valeur))),
							   copie, resultat);
				  }
        	}
		  }
		else
		  {
       		resultat.addElement (n.it);
		  }
	  }

	public Vector subset (Itemset t)
	  {
		Vector resultat = new Vector ();
		// Cloned so the recursion can drop items without changing t.
		Vector lesitems = (Vector) t.getItems ().clone (); //contient items de l'itemset t
		//On parcourt tout l'arbre, en ne gardant que les items contenus dans l'itemset t
		subsetAux (racine, lesitems, resultat);
		return resultat;
	  }

	/*
	 *suppression des i-itemsets non frequents
	 */
	public void selectFrequentsAux (int minsup, Noeud courant, Noeud pere, Object cle)
	  {
		if (!courant.feuille)
		  {
			Enumeration e = courant.h.keys ();
			while (e.hasMoreElements ())
			  {
				Object lacle = e.nextElement ();
				Noeud n = (Noeud) courant.h.get (lacle);
				selectFrequentsAux (minsup, n, courant, lacle);
			  }
		  }
		else
		  {
			int sup = courant.it.getSupport ();
			if (sup < minsup)
			  {
				// Only the leaf is removed. An inner node left with an empty table stays in the
				// tree and yields no itemset.
				pere.h.remove (cle);
			  }
		  }		//else
	  }			//fin auxiliaire selectFrequents

	public void selectFrequents (int minsup)
	  {
		// The root is passed as its own parent; it is never a leaf, so it is never removed.
		selectFrequentsAux (minsup, racine, racine, null);
	  }			//fin selectFrequents

	/*
	 *fonctions fusion et aprioriGen
	 */
	//obtenir tous les itemsets L1 & L2 tq L1.i1=L2.i1...L1.ik-1=L2.ik-1 et L1.i1<L2.ik-1
    public void fusionAux (Noeud courant, Vector resultat, int k, int p) //p:position de la table ou on est ds l'arbre
	  {
		//on ne garde que les elements du dernier niveau ( etant egal a k )
		if (p == k - 1)
		  {
			Vector v = new Vector (); //couples de premier membre ... (identique) et different en dernier
			//on parcourt tous les elements du niveau precedent
			Enumeration e = courant.h.elements ();
			while (e.hasMoreElements ())
			  {
        		// At depth k-1 every child is a leaf, and all these sibling leaves share their
        		// first k-1 items.
        		Itemset itt = ((Noeud) e.nextElement ()).it;
                v.addElement( itt );
			}
            //on fait l'union de deux element's qui ont les k-1 premiers items identiques
            for (int n = 0; n <= v.size()-1 ; n++)
            {
                for (int j=n+1; j <= v.size()-1; j++)
                {
                    // Each pair is joined once, so n siblings give n(n-1)/2 candidates of size
                    // k+1. e.g. {1,2,3} and {1,2,5} under path 1,2 give {1,2,3,5}.
                    resultat.addElement (((Itemset) v.elementAt(n)).union ((Itemset) v.elementAt(j)));
                }
            }
       	}
		else
		  {
			//niveau pas encore atteint : parcourir a nouveau
			Enumeration e = courant.h.keys ();
			while (e.hasMoreElements ())
			  {
				Noeud n = (Noeud) courant.h.get (e.nextElement ());
				fusionAux (n, resultat, k, p + 1);
			  }
		  }
	  }

	public Vector fusion (int k)
	  {
		Vector res = new Vector ();
		// Starts at depth 0. For k = 1 all root children are siblings, so every pair of items
		// becomes a 2-itemset.
		fusionAux (racine, res, k, 0);
		return res;
	  }

	//k normalement sera le cardinal des itemsets de cet arbre (cad qu'il faut chercher ceux de taille k+1)
	//les itemsets seront cherches ds l'ensemble des elements de taille k

	public ArbreHachage aprioriGen (int k)
	  {
		ArbreHachage resultat = new ArbreHachage ();
		//fusion des elements de taille k qui n'ont en commun que leur k-1 elements
		Vector F = fusion (k);
		Enumeration e = F.elements ();
		while (e.hasMoreElements ())
		  {
			boolean passe = true;
			Itemset i = (Itemset) e.nextElement ();
			//on verifie que cet element a tous ses sous ensembles (de cardinal k) contenus dans L
			//(= operation d elagage (prunning))
			Vector ens = i.sousEnsembles ();
			Enumeration e2 = ens.elements ();
			while (e2.hasMoreElements ())
			  {
				Itemset it = (Itemset) e2.nextElement ();
				boolean rep = appartient (it);
				if (!rep)
				  {	//si au moins un sous ensemble n'est pas contenu dans le L, l'itemset a retenir est faux
					passe = false;
					// One missing subset is enough to drop the candidate.
					break;
				  }
			  }	//endWhile
			if (passe)
				resultat.ajoute (i);
		  }		//while
		//complexite de l'algo dans le pire des cas = n2 + n2 * 4n = n2 ( 1 + 4n )
		return resultat;
	  }			//fin aprioriGen

	// Fonctions supplementaires :

	/* recherche recursive d'un premier item de lesitems dans les noeuds de courant/n
	de l'arbre, puis suppression de cet element de la liste et recherche du suivant, etc...
	jusqu'a atteindre une feuille, dans ce cas on retourne vrai.
	*/
    public boolean appartientAux (Noeud courant, Vector lesitems)
	  {
		//si on est d'un la derniere feuille de l'arbre, l'itemset est trouve ds l'arbre
		//il appartient a la table de hachage
		if (courant.feuille)
			return true;

		//si la liste d'associations n'est pas vide
		else		if (lesitems.size () > 0)
		  {
			Item i = (Item) lesitems.elementAt (0);
			//verif si l'item considere est contenu ds noeud
			if (courant.h.containsKey (String.valueOf (i.valeur)))
			  {
				Noeud n = (Noeud) (courant.h.get (String.valueOf (i.valeur)));
				// Dropping the matched item makes the next call test the following item one level
				// down.
				lesitems.removeElementAt (0);
				//recherche recursive de l'item suivant
				return appartientAux (n, lesitems);
			  }
			else
			  {
				return false;
			  }
		  }
		else		//if (lesitems.size()>0)
		  {
			// The items ran out before a leaf: the itemset is shorter than those in the tree, or
			// empty.
			return false;
		  }
	  }			//fin auxiliaire appartient

	//methode d'appel
    public boolean appartient (Itemset i)
	  {
		// Cloned because appartientAux removes items from the vector it is given.
		return appartientAux (racine, (Vector) i.getItems ().clone ());
	  }

    public int getSupportAux (Noeud courant, Vector lesitems)
	  {
		//si on est d'un la derniere feuille de l'arbre, l'itemset est trouve ds l'arbre
		//il appartient a la table de hachage
		if (courant.feuille)
			return courant.it.getSupport ();
		//si la liste d'associations n'est pas vide
		else		if (lesitems.size () > 0)
		  {
			Item i = (Item) lesitems.elementAt (0);
			if (courant.h.containsKey (String.valueOf (i.valeur)))
			  {
				Noeud n = (Noeud) courant.h.get (String.valueOf (i.valeur));
				lesitems.removeElementAt (0);
				return getSupportAux (n, lesitems);
			  }
			else
			  {
				// An itemset not in the tree reports 0, the same as one stored with support 0.
				return 0;
			  }
		  }
		else		//if (lesitems.size()>0)
		  {
			return 0;
		  }
	  }

    public int getSupport (Itemset i)
	  {
		// Cloned for the same reason as in appartient.
		return getSupportAux (racine, (Vector) i.getItems ().clone ());
	  }
	
	public void afficheAux (Noeud debut,Hashtable h,boolean trans)
	  {
		if (!debut.feuille)
		  {
			Enumeration e = debut.h.keys ();
			while (e.hasMoreElements ())
			  {
				Noeud n = (Noeud) debut.h.get (e.nextElement ());
				afficheAux (n,h,trans);
			  }
		  }
		else
		  {
			debut.it.affiche (h,true,trans);
			// Leaves are separated by tabs, and the support is always shown.
			System.out.print ("\t");
		  }
	  }//fin auxiliaire affiche

	public void affiche (Hashtable h,boolean trans)
	  {
		System.out.print ("{ ");
		afficheAux (racine,h,trans);
		System.out.print (" }\n");
	  }
	
	public void enregistrerAux (Noeud courant, BufferedWriter fichier, Hashtable h)
	  {
		if (!courant.feuille)
		  {
			Enumeration e = courant.h.keys ();
			while (e.hasMoreElements ())
			  {
				Noeud n = (Noeud) courant.h.get (e.nextElement ());
				enregistrerAux (n, fichier, h);
			  }
		  }
		else
		  {
			// Each itemset gets one line. A failed newline write is reported and the walk goes on.
			courant.it.enregistrer (fichier, h,true);
			try
			  {
				fichier.write ("\n");
			  }
			catch (Exception e)
			  {
				e.printStackTrace ();
				System.out.println (e.getMessage () + "\n\nErreur lors de l'enregistrement de l'arbre de hachage dans le fichier résultat");
			  }
		  }
	  }//fin auxiliaire enregistrer

	public void enregistrer (BufferedWriter fichier, Hashtable h)
	  {
		enregistrerAux (racine, fichier, h);
	  }
    
  }				//fin classe ArbreHachage
