package main;

import core.Grid;

import util.PatSeqDataUtil;

/**
 * 
 * Classe MainGenPatternDataFile
 * 
 */
public class MainGenPatternDataFile {

	/**
	 * Programme principal
	 * 
	 * @param args
	 *            paramètres d'exécution.<br/>
	 *            Format: gridFile
	 * 
	 */
	public static void main(String[] args) {
		// verification des parametres
		if (args.length < 1) {
			// With no argument, only the usage is printed and the program ends normally.
			System.out.println("Usage : MainGenPatternDataFile gridFile\n");
		} else {
			String gridFile = args[0]; // qui contient les donnees de la grille(nclasse1,nclasse2,pourcentage,nbtrajectoire)
			// The output base is the grid file path itself. The renumbering step reads this base
			// plus ".data", so both steps depend on that suffix.
			String output = gridFile; // fichier de base contenant la grille

			System.out.println("Debut");
			// ----------------------------------------------------------------------------------------------------------------------------------------
			// -> generation du fichier de donnees (transactions)
			// ----------------------------------------------------------------------------------------------------------------------------------------
			// (1) - Chargement de la grille
			Grid grille = new Grid();
			System.out.println(">> Chargement de la grille");
			// The grid must be loaded before hMap is passed on.
			grille.loadFromFile(gridFile);

			// (2) - Generation du fichier de donnees (TRANSACTIONS)
			System.out.println(">> Generation du fichier de donnees (transactions)");
			PatSeqDataUtil.genTransactionalDataFile(grille.hMap, output);

			// (3) - Numerotation des items
			System.out.println(">> Renumerotation des items");
			// For example, grid file "g.txt" gives "g.txt.data".
			PatSeqDataUtil.numerotation(output+".data");

			System.out.println("Fin.");
		}
	}

}
