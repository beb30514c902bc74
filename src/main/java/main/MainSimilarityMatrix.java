package main;

import core.Grid;

import distances.ComputeSimilarityMatrix;

/**
 * <p>
 * Classe MainSimilarityMatrix
 * </p>
 * 
 */
public class MainSimilarityMatrix {

	/** Indicateur d'affichage */
	public static boolean affichage = false;

	/**
	 * Programme principal
	 * 
	 * @param args
	 *            paramètres d'exécution.<br/>
	 *            Format: gridFile resultarff nb_threads
	 */
	public static void main(String[] args) {
		// Three arguments are needed: the grid file, the .arff result path and the thread count.
		String gridFile = args[0];
		String resultarff = args[1];
		int nbThreads = Integer.parseInt(args[2]);

		// (1) - Chargement de la grille
		Grid grille = new Grid();
		grille.loadFromFile(gridFile);

		// (2) - Calcul et création matrice de similarité puis mis en format
		// .arff
		System.out.println(">> Calcul et creation matrice de similarite puis mis en format .arff");
		long STARTmatr = System.currentTimeMillis();
		// The grid must be loaded first, since hMap and colonnes come from it. affichage is always
		// false here unless set elsewhere.
		ComputeSimilarityMatrix.createMatrix(grille.hMap, grille.colonnes, nbThreads, resultarff, affichage);
		long ENDmatr = System.currentTimeMillis();
		long matrixTime = (ENDmatr - STARTmatr);
		System.out.println("Time (matrix) = " + matrixTime + " ms");
	}
}
