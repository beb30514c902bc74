/*
 * Holds one integer item and writes it to standard output or to a result writer, replacing the
 * number with its label from an Integer-keyed table when one is given.
 */
import java.io.BufferedWriter;
import java.util.Hashtable;

public class Item
  {
    public int valeur;
	
	public Item (int n)
      {
		super ();
        valeur = n;
      }
    
    public void affiche (Hashtable h)
      {
        if (h != null)
          {
            System.out.print (h.get (new Integer (valeur)));
          }
        else
          {
            System.out.print (valeur);
          }
      } //fin affiche
    
    public void enregistrer (BufferedWriter fichierResultat, Hashtable h)
      {
        try
          {
            if (h != null)
              {
            	// A missing label gives null, which makes write throw; the catch below reports it
            	// without rethrowing.
            	fichierResultat.write ((String) (h.get (new Integer (valeur))));
              }
            else
              {
            	fichierResultat.write (String.valueOf (valeur));
              }
          }
        catch (Exception e)
          {
            System.out.println (e.getMessage () + "\n\nErreur lors de l'écriture de l'item dans le fichier résultat");
          }
      }//fin enregistrer
    
  } //fin classe Item
