package main;

import core.Grid;

import util.PatSeqDataUtil;

/**
 * 
 * Classe MainGenSeqDataFile
 * 
 */
public class MainGenSeqDataFile {
	/**
	 * Programme principal
	 * 
	 * @param args
	 *            paramètres d'exécution.<br/>
	 *            Format: gridFile deltat
	 *            
	 */
	public static void main(String[] args) {
		// Any exception, including bad arguments, is printed here and main still returns normally.
		try {
			// verification des parametres
			if (args.length < 2) {
				// Two arguments are needed: the grid file and deltat.
				System.out.println("Usage : MainGenSeqDataFile gridFile deltat\n");
			} else {
				String gridFile = args[0]; // qui contient les donnees de la grille(nclasse1,nclasse2,pourcentage,nbtrajectoire)
				String output = gridFile; // fichier de base contenant la grille
				// A non-numeric deltat throws NumberFormatException, which is reported by the
				// catch.
				long deltat = Long.parseLong(args[1]); // deltat

				System.out.println("Debut");
				// ----------------------------------------------------------------------------------------------------------------------------------------
				// -> generation du fichier de donnees (sequences)
				// ----------------------------------------------------------------------------------------------------------------------------------------
				// (1) - Chargement de la grille
				Grid grille = new Grid();
				System.out.println(">> Chargement de la grille");
				grille.loadFromFile(gridFile);

				// (2) - Generation du fichier de donnees (SEQUENCES)
				System.out.println(">> Generation du fichier de donnees (transactions)");
				PatSeqDataUtil.genSequentialDataFile(grille.hMap, output, deltat);

				// (3) - Numerotation des items
				System.out.println(">> Renumerotation des items");
				// This reads the base plus ".seqdata", for example "g.txt.seqdata".
				PatSeqDataUtil.numerotationSeq(output+".seqdata");

				System.out.println("Fin.");
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}		
	}
}
