import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a data file holding one transaction per line, each a list of item numbers separated by
 * blanks. Writes each frequent 1-itemset with its support and its transaction numbers to the
 * result file.
 */
public class Apriori1 {

  private int minsupp = 1;
  
  private int minsup;
  
  private int nbTrans;

  
  /**
   * L.elementAt(k) holds the k-itemsets. Index 0 holds an empty tree so that indices match sizes.
   */
  private Vector<ArbreHachage> L;
  
  private BufferedWriter w;
  private String fichierdonnees;
  
  private Hashtable<Integer, String> h; //table de hachage correspondant à la description des colonnes
  private int nbItems;

  //constructeur
  public Apriori1(String fdonnees, String fres) {
    super();
    L = new Vector<ArbreHachage>();
    this.fichierdonnees = fdonnees;
    try {
      w = new BufferedWriter(new FileWriter(fres));
    } catch (Exception e) {
      System.out.println(e.getMessage()+"\n\nErreur d'ouverture du fichier "+fres);
    }
    // Left null, so every item is shown and written by its number.
    h = null;
   
    // lecture du nombre d'items différents
    try (BufferedReader b = new BufferedReader(new FileReader(fdonnees))) {
      nbItems = 0;
      // This first pass only finds the largest item number. The 1-itemsets are then built for
      // every number from 1 up to that maximum.
         String ligne="";
      String donnee = "";
      int n = 0;
      int nbitems = 0;
      while (b.ready()) {
			  donnee = "";
        ligne = b.readLine();//lit une transaction
        StringTokenizer st = new StringTokenizer(ligne," \t\n\r"); //lit les items une a un ds la transaction
      	n = 0;
        while (st.hasMoreTokens()) { //item suivant ds la transaction
          donnee = st.nextToken();
        	// A token that is not an integer ends this whole scan, and nbItems then stays 0.
        	n = Integer.parseInt(donnee); //on met l'item lu ds un entier
          if (n > nbitems) //obtient le nombre total d'items ds la base de trans
            nbitems = n;
        } //while (st.hasMoreTokens())
      } //while (b.ready())
      b.close();
      nbItems = nbitems;
      System.out.println(nbItems+"\n");
    } catch (Exception e) {
      System.out.println(e.getMessage()
                         +"\n\nErreur lors de la lecture des données");
    }
  }//fin constr
  
  public void fin() {
     try {
       w.close();
     } catch (Exception e) {
       System.out.println(e.getMessage()+"\n\nErreur lors de la fermeture du fichier contenant les résultats");
     }
  }

  /**
   * nbitems is the largest item number found by the constructor. tr keeps, for each item, the
   * numbers of the transactions holding it. Only passes 0 and 1 run here.
   */
  public void trouverItemsetsFrequents(boolean af, boolean tr, int nbitems) {
    int k = 0;
    
    //passe 0
    L.addElement(new ArbreHachage());
    //passe 1
    k = 1;
    if (af)
      System.out.println("\n"+k+"eme passe");
    ArbreHachage lk = new ArbreHachage();
    try {
      BufferedReader b = new BufferedReader(new FileReader(fichierdonnees));
      String ligne="";
      String donnee = "";
      int n = 0;
      int p = 0;

      //ajout des item's comme itemset's dans l'arbre
      for (int nbi = 1; nbi <= nbitems; nbi++)
        lk.ajoute(new Itemset(nbi));

      //calcul des support's
      while (b.ready()) {
			  donnee = "";
        ligne = b.readLine();
        // p counts every line, blank ones included, so transaction numbers are the 1-based line
        // numbers of the data file.
        p++;
		try {
          StringTokenizer st = new StringTokenizer(ligne," \t\n\r");
      	  n = 0;
          while (st.hasMoreTokens()) {
            donnee = st.nextToken();
            n = Integer.parseInt(donnee);
            // An item below 1 has no leaf in lk, so this call throws. The rest of that line is
            // then skipped after the message, as it is for a non-integer token.
            lk.incrSupport(n,p,tr);
          }
        } catch (Exception e) {
			e.printStackTrace();
          System.out.println(e.getMessage()+"\n\nErreur lors de la lecture des données : "+n+" "+p);
        }
      }
      b.close();
      nbTrans = p;
      //suppression des i-itemsets non frequents
      minsup = minsupp;
      // With a threshold of 1, this only drops items that occur in no transaction.
      lk.selectFrequents(minsup);
      L.addElement(lk);
      if (af) {
        System.out.print("L1 = ");
        lk.affiche(h,true);
      }

    } catch (Exception e) {
      System.out.println(e.getMessage()+"\n\nErreur lors d'ouverture ou de lecture du fichier : "+fichierdonnees);
    } //catch

  }//fin trouver
  
    public void affiche(boolean trans) {
		System.out.println("\nItemsets fréquents (minsup="+minsup+ " transactions) : ");
        //affichage de chaque arbre de L
       	Enumeration<ArbreHachage> e = L.elements();
    	while (e.hasMoreElements()) {
          e.nextElement().affiche(h,trans);
        }
        System.out.print("\n\n");    
	}//fin affiche
  
  /**
*enregistre le vecteur L de tous les itemsets frequents
*/
 public void enregistreResultats() {
   try {
       	Enumeration<ArbreHachage> e = L.elements();
       	while (e.hasMoreElements()) {
	          // Each itemset gives one line, e.g. "3 - 2 [ 1 4 ]" for item 3 found in lines 1 and
	          // 4. The empty tree at index 0 writes nothing.
	          e.nextElement().enregistrer(w,h);
	          w.flush();
        	}
       	// After this close, the close in fin has no effect, as Closeable allows.
       	w.close();
       } catch (Exception e) {
         e.printStackTrace();
         System.out.println(e.getMessage()+"\n\nErreur d'écriture dans le fichier résultat");
       }
   

 }//fin enregistre

/***
*main
*/
  public static void main (String[] args) {
    /**
    * entree : fichier de données
    */
    if (args.length != 1) {
      System.out.println("Usage : Apriori1 fichier_de_données");
    } else {
      String entree = args[0];
       boolean trans = true;
       boolean af = false;
      /**
       * sortie : fichier de résultat
       */
      String sortie = entree+".1.txt";
      Apriori1 ap = new Apriori1(entree,sortie);
      // trans is true, so transaction numbers are recorded. af is false, so only the item count
      // and "fin" are printed.
      ap.trouverItemsetsFrequents(af,trans,ap.nbItems);
      if (af)
        ap.affiche(trans);
      ap.enregistreResultats();
      ap.fin();
      System.out.println("fin");
    } //else

  }//fin main
  
}//fin classe
