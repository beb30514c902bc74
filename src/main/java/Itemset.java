import java.io.BufferedWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Items are kept in ascending order of valeur, which tree paths and union depend on. support
 * counts transactions, and trans lists their numbers.
 */
public class Itemset
  {		            //classe de tous les items de tailles k ( associations de k items)
    private Vector v; //elements de type Item
    private int support;
    public Vector trans;
    public Itemset ferme;
	public double inter;
	public double intra;

    public Itemset ()
      {
		super ();
        v = new Vector ();
        trans = new Vector ();
        support = 0;
        ferme = null;
      }

    public Itemset (int n)
	  {
		super ();
        v = new Vector ();
        trans = new Vector ();
        support = 0;
        v.addElement (new Item (n));
        ferme = null;
	  }

    //constructeur particulier a partir d'une liste d'items dejà faite
    public Itemset (Vector lesitems)
      {
		super ();
        // The vector is kept, not copied. union and sousEnsembles pass a clone so that the source
        // itemset stays unchanged.
        v = lesitems;
        support = 0;
        trans = new Vector ();
        ferme = null;
      }

    
    public void ajoute (char n)
      {
        // Appends without sorting; the char's code becomes the item number.
        v.addElement (new Item (n));
      }
    /*
     * insere un item dans l'itemset mais en gardant l'ordre qu'il faut
     */
    public void insere (int n)
      {
        int index = 0;
        boolean fin = false;
      
        Enumeration e = v.elements ();
        while (e.hasMoreElements () && !fin)
          {
            Item k = (Item) e.nextElement ();
            if (k.valeur > n)
              {
                fin = true;
                index = v.indexOf (k);
              }
            else
              {
            	index ++;
              }
          }
        // The item goes before the first larger item, or at the end if there is none. An equal
        // item lands after the existing one. e.g. inserting 4 into {1,3,5} gives index 2 and
        // {1,3,4,5}.
        v.insertElementAt (new Item(n),index);
        }
    
    public void supprime (int n)
      {
        int index = 0;
        boolean fin = false;
        Enumeration e = v.elements ();
        while (e.hasMoreElements () && !fin)
          {
            Item k = (Item) e.nextElement ();
            if (k.valeur == n)
              {
                fin = true;
                index = v.indexOf (k);
              }
          }
        // Removes the first item equal to n; nothing if n is not in the itemset.
        if (fin)
          v.removeElementAt (index);
      }

    public void setSupport (int n)
      {
        support = n;
      }

    public void setIntra (double s)
	  {
		intra = s;
	  }

	public void setInter (double s)
	  {
		inter = s;
	  }

    public void setTrans (Vector tr)
      {
        trans = tr;
      }
    
    //retourne le nombre d'items ds l'itemset
    public int getNbItems ()
      {
        return v.size ();
      }
    
    public boolean vide ()
      {
        if (v.size () == 0)
          return true;  //on va dire que les elements nuls (pour le support) n'existent pas
        else
          return false;
      }
    //retourne le vecteur des items
    public Vector getItems ()
      {
        return v;
      }
    
    public int getSupport ()
      {
        return support;
      }

    public double getIntra()
	  {
		return intra;
	  }

	public double getInter ()
	  {
		return inter;
	  }

    public void incrSupport ()
      {
        ++support;
      }
    
    public boolean egal (Itemset i)
      {
        // Equal means the same size, with every item of this found in i.
        if (getNbItems () != i.getNbItems ())
          return false;
        else
          return incluDans (i);
      }
    
    // retourne vrai si e est bien un item de cet itemset
    public boolean appartient (int n)
      {
        boolean reponse = false;
        
        Enumeration e = v.elements ();
        while (e.hasMoreElements () && (reponse == false))
          {
            Item k = (Item) e.nextElement ();
            if (k.valeur == n)
              {
                reponse = true;
              }
            if (k.valeur > n)  //on a passe le 'bon' endroit, et l'item n'est pas ds l'itemset
              {
                reponse = false;
              }
          }		
        return reponse;
      }
    
    //true si tous les elements de cet itemset sont inclus dans i
    public boolean incluDans (Itemset i)
      {
        // Stops at the first item missing from i; an empty itemset is included in any other.
        boolean reponse = true;
        
        Enumeration e = this.getItems ().elements ();
        while (e.hasMoreElements () && reponse)
          {
            Item it = (Item) e.nextElement ();
            if (!i.appartient (it.valeur))
              reponse = false;
          }
        
        return reponse;
      }

    //we're here concerned with the union 
    //union ( {1,2,3} , {1,2,5})  = {1,2,3,5}
    //soit l'item i = {1,2,5}. on ajoute ici seulement le dernier element de i a this
    public Itemset union (Itemset i)
      {
        // The clone is shallow: the Item objects are shared with this itemset, but the vector is
        // new.
        Itemset resultat = new Itemset ((Vector) v.clone ());
       
        int k = resultat.getItems ().size ();  //k= taille de cet itemset
        // When both have size k, index k-1 is i's last item. i must share its first k-1 items with
        // this for the result to have size k+1. e.g. {1,2,3} with {1,2,5}: k = 3, and index 2
        // picks 5.
        Item m = (Item) i.getItems ().elementAt (k - 1);
        resultat.insere (m.valeur);  //pas besoin de verifier si m est deja contenu ds resultat
        return resultat;
      } // union
    
    // nous voulons cette methode d'union
    //soient les deux itemsets i={1,2,3,4,5)  et j = {1,7,8,9}
    //            i  union j = {1,2,3,4,5,7,8,9}
    public Itemset union2 (Itemset i)
      {
        Itemset resultat = new Itemset ((Vector) v.clone ());
        Enumeration e = i.getItems ().elements ();
        boolean contenu;
        while (e.hasMoreElements ())
          {
            Item ite = (Item) e.nextElement ();
            contenu = false;
            Enumeration et = resultat.getItems ().elements ();
            while (et.hasMoreElements ())
              {
                int val = ((Item) et.nextElement ()).valeur;
                if (val == ite.valeur)
                  {
                    contenu = true;
                    break;
                  }
              }
            // resultat grows as items are inserted, so an item found in both, or twice in i, ends
            // up once, in order.
            if (!contenu)
              resultat.insere (ite.valeur);
          }
        return resultat;
      } // union
    
    //retourne un vecteur d'items (ils ne seront pas tous consecutifs)
    // comme l'intersection d'ensembles
    public Vector intersection (Itemset i)
      {
        Vector resultat = new Vector ();
        Enumeration e = i.getItems ().elements ();
        while (e.hasMoreElements ())
          {
            Item it = (Item) e.nextElement ();
            if (this.appartient (it.valeur))
              {
                // Keeps i's Item objects, in i's order.
                resultat.addElement (it);
              }
          }
        return resultat;
      }
    
    //retourne tous les K-1 sous ensembles appartenant a cet ensemble (ex : {123} -> {12},{13},{23})
    //est utile pour le pruning
    public Vector sousEnsembles ()
      {
        Vector resultat = new Vector ();
        int k = v.size ();
        
        for (int n = 0; n <= k-1; n++)
          {	//retournera k ensembles differents
            Itemset i = new Itemset ((Vector) v.clone ());
            // Dropping position n gives the subset without the n-th item. k items give k subsets,
            // and an empty itemset gives none.
            i.getItems ().removeElementAt (n);
            resultat.addElement (i);
          }
        return resultat;
      }

    public void affiche (Hashtable h,boolean avecsupport,boolean tr)
      {
        try
          {
        	String s = "";
        	Enumeration e = v.elements ();
        	while (e.hasMoreElements ())
          	{
	          Item k = (Item) e.nextElement ();
    	      if (h != null)
        	    {
            	  s +=  h.get (new Integer (k.valeur));
	            }
    	      else
        	    {
            	  s += k.valeur;
	            }
    	      if (e.hasMoreElements ())
        	    s += ",";
        	}
        	// With no ferme and tr set, e.g. "1,2 : 3 : 1,4,7" means support 3 in lines 1, 4 and
        	// 7.
        	if (avecsupport)
	        s += " : " + support + " : ";
	    	if (ferme != null)
	    	{
    			Enumeration e2 = ferme.getItems ().elements ();
	    		while (e2.hasMoreElements ())
	    		{
	    			Item k = (Item) e2.nextElement ();
	    			if (h != null)
    			    {
            			s +=  h.get (new Integer (k.valeur));
	    	        }
	    			else 
    			    {
            			s += k.valeur;
	            	}
	    			if (e2.hasMoreElements ())
	    				s += ",";
	    		}
		  	}
			if (tr)
			  {
				Enumeration e3 = trans.elements ();
				while (e3.hasMoreElements ())
				  {
					s += ((Trans)e3.nextElement ()).valeur;
					if (e3.hasMoreElements ())
						s += ",";
				  }
			  }
        	System.out.print (s);
          }
        catch (Exception e)
          {
            System.out.println (e.getMessage () + "\n\nErreur lors de l'affichage de l'itemset");
          }
      } //fin affiche

	public void afficheTrans()
	  {
		Enumeration e = trans.elements ();
		while (e.hasMoreElements ())
		  {
			System.out.print (((Trans)e.nextElement ()).valeur);
			if (e.hasMoreElements ())
				System.out.print (",");
		  }
	  }

    public void enregistrer (BufferedWriter fichierResultat, Hashtable h,boolean avecsup)
      {
        try
          {
        	String s = "";
        	Enumeration e = v.elements ();
        	while (e.hasMoreElements ())
          	{
	          Item k = (Item) e.nextElement ();
    	      if (h != null)
        	    {
            	  s +=  h.get (new Integer (k.valeur));
	            }
    	      else
        	    {
            	  s += k.valeur;
	            }
    	      if (e.hasMoreElements ())
				s += " "; 
        	}
			// e.g. "1 2 - 3 [ 1 4 7 ]". Transaction numbers are written whether or not they were
			// recorded, leaving "[  ]" when none were.
			s += " - "+support+" [ ";
            
			Enumeration e3 = trans.elements ();
			while (e3.hasMoreElements ())
              {
				s += ((Trans)e3.nextElement ()).valeur;
				if (e3.hasMoreElements ()) s += " ";
              }
            
			s += " ]";
        
			fichierResultat.write (s);
			// Flushed per itemset, so lines written before a later failure stay in the file.
			fichierResultat.flush();
          }
        catch (Exception e)
          {
            e.printStackTrace();
            System.out.println (e.getMessage () + "\n\nErreur lors de l'écriture de l'itemset dans le fichier résultat");
          }
      } //fin enregistre
  }
