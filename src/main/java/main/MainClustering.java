/*
 * Clusters the similarity matrix held in an ARFF file into the requested number of clusters with
 * k-means. It prints how long the clustering took in milliseconds.
 */
package main;

import mining.clustering.KmeansWeka;

public class MainClustering {
	public static boolean affichage = false;
	
	public static void main(String[] args) {
		try {
		
		// charger le fichier arff contenant la matrice de similarité
		String simMatrixArff = args[0];
		// A non-integer count throws here before clustering starts.
		int nbClusters = Integer.parseInt(args[1]);
	
		
		System.out.println(">> Application algorithme K-means");
		long STARTclust = System.currentTimeMillis();
		KmeansWeka.clustering(simMatrixArff,nbClusters);
		long ENDclust = System.currentTimeMillis();
		long clustTime = ENDclust - STARTclust;
		System.out.println("Time (clustering) = " + clustTime + " ms");
	
		 
	   
		} catch(Exception e) {
		e.printStackTrace();
		} 
	}
}
