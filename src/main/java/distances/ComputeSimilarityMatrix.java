package distances;

import core.SimilarityMatrix;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ComputeSimilarityMatrix {

	
	/** 
	 * 
	 * Compute la matrice de similarité grâce à des threads calculant 
	 * des sections de cette matrice en parallèle afin de réduire le temps d'attente. <br>
	 *<br>
	 *@param hMap : hashmap contenant les trajectoires.
	 *@param colonnes : nombre de colonnes de la grille.
	 *@param nbThreads : nombre de threads utilisé pour le calcul de la matrice.
	 *@param RESULT_ARFF : chaine de caractere représentant le nom du fichier ARFF.
	 *@param affichage : boolean déterminant si on affiche les résultats. 
	 */
	public static void createMatrix(HashMap<Integer, ArrayList<Integer>> hMap, int colonnes,int nbThreads, String RESULT_ARFF, boolean affichage){
		SimilarityMatrix matrix = new SimilarityMatrix(hMap.size());
		ArrayList<Thread> lesThreads = new ArrayList<Thread>();
		
		//On obtient un quotien : à quoi correspond la première partie et le reste de l'indice 
		int pas = hMap.size() / nbThreads, deb = 0;
		ComputeSimMatrixThread th = null;											// La classe ComputeSimMatrix est une classe redéfinissant la classe de base de l'objet thread.
		
		if (affichage) System.out.println("pas = "+pas);
		
		int reste = hMap.size() - nbThreads*pas;
		
		if (affichage) System.out.println("reste = "+reste);
		
		// K représente le numéro du thread, deb représente le début de la matrice et hMap.size le nombre de numéro de taxi
		for(int k = 0; k < nbThreads && deb < hMap.size(); deb += pas, k++){
			if(k < nbThreads - 1){
				th = new ComputeSimMatrixThread(k, hMap, colonnes, deb, deb+pas, matrix);
			}
			else{
				// The last thread runs to the end so it absorbs the remainder rows.
				th = new ComputeSimMatrixThread(k, hMap, colonnes, deb, hMap.size(), matrix);
			} // Le dernier thread traite aussi le reste des lignes.
			lesThreads.add(th);
			th.start();
		}
		
		// Si la quantité de taxi est inférieur au nombre de threads 
		if (nbThreads != lesThreads.size()){
			nbThreads = lesThreads.size();
			if (affichage) System.out.println("\nNb threads -> "+nbThreads);
		}
		
		// Le main thread doit attendre que les threads soient irrévocablement terminé.
		for(Thread t : lesThreads){
			try {
				t.join();
			} catch (InterruptedException e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
		}
		
		/*
		 * Partie pour normaliser la matrice obtenu - WARNING mettre des doubles sinon les divisions ne seront pas correctes !
		 */
		double min = Double.MAX_VALUE, max = Double.MIN_VALUE, val=0;
		for (int i=0;i!=hMap.size();i++)
			for (int j=i+1;j!=hMap.size();j++){
				val = new Double(matrix.matrix[i][j]);
				if( val >= max) max = val;
				if( val <= min) min = val;
			}
		for (int i=0;i!=hMap.size();i++)
			for (int j=i+1;j!=hMap.size();j++){
				// Maps distance d to 1 - (d - min) / max. Example: min 2, max 10, d 6 gives 0.6.
				// Larger distances give lower similarity.
				val = new Double(matrix.matrix[i][j]);
				val -= min;
				val /= max;
				val = 1 - val; 
				matrix.matrix[i][j] = Double.toString(val);
			}
		
		// Parallèlisation terminé, on vérifie les valeurs (triangle -> NULL).
		for (int i=0, j=0;i!=hMap.size();i++)
			for(j=i+1;j!=hMap.size();j++){
				// Mirrors the upper triangle into cells the workers left unset.
				if (matrix.matrix[j][i] == null)
					matrix.matrix[j][i] = matrix.matrix[i][j];
			}
		
		// On remplit la diagonale par 1 pour indiquer l'autosimilarité.
		for (int i=0;i!=hMap.size();i++)
			matrix.matrix[i][i] = "1.0";
		
		// Partie fichier.
		
		File f = new File(RESULT_ARFF);
		try{
			// Opening without append truncates any old file. Data rows are appended after the
			// header. Attribute order is keySet order, the same as the matrix order.
			FileWriter fw = new FileWriter(f,false);
			fw.write("@relation Trajectory\n\n");
			for(int taxi : hMap.keySet())
				fw.write("@attribute "+taxi+" numeric\n");
			fw.write("\n@data\n");
			fw.close();
		}catch(IOException exception){
			System.out.println("Erreur lors de la lecture : " + exception.getMessage());
		}
		
		// Cela nous permet de créer les données qui seront écrite dans le fichier ARFF.
		String str="";
		for (int i=0,j=0;i!=hMap.size();i++){
			str="";
			for(j=0;j!=hMap.size();j++)
				str += matrix.matrix[i][j] + ",";
			// Drops the trailing comma. An empty map never reaches here because the loop does not
			// run.
			str=str.substring(0,str.length()-1);
			str += "\n";
			f = new File(RESULT_ARFF);
			try{
				FileWriter fw = new FileWriter(f,true);
				fw.write(str);
				fw.close();
			}catch(IOException exception){
				System.out.println("Erreur lors de la lecture : " + exception.getMessage());
			}
		}
	}
}
