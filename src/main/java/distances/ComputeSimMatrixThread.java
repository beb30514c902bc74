package distances;

import core.Grid;
import core.SimilarityMatrix;
import core.Trajectory;

import distances.measures.FastDTW;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Worker that fills rows idebut to ifin-1 of a shared matrix, writing only cells right of the
 * diagonal. Workers with disjoint row ranges therefore write disjoint cells.
 */
public class ComputeSimMatrixThread extends Thread{
	
	public static boolean affichage = false;
	
	HashMap<Integer,ArrayList<Integer>> hMap;				//hashmap contenant la trajectoire sous forme de suites de cellules
	int idebut, ifin, id, colonnes;							// idebut et ifin représentent l'indexe de départ et de fin sur lequel le thread doit travailler
	SimilarityMatrix matrix; 								// La matrice sur laquelle on doit travailler

	
	public ComputeSimMatrixThread(int k, HashMap<Integer, ArrayList<Integer>> hMap,	int colonnes, int deb, int fin, SimilarityMatrix matrix){
		this.id = k;
		this.hMap = hMap;
		this.colonnes = colonnes;
		this.idebut = deb;
		this.ifin = fin;
		this.matrix = matrix;
		this.setName(Integer.toString(this.id));
	}
	
	/**
	 * Returns the mean common grid
	 */
	private double mcg(int t1, int t2){
		// Counts cells the two lists share, with repeats. Example: [3,5,5,7] and [5,5,7,9] give 3
		// (5 twice, 7 once). When t1 equals t2 it is the list length.
		if (t1 == t2) return this.hMap.get(t1).size();
		// Copies are consumed by the removals, so the lists in the shared map stay unchanged for
		// other threads.
		ArrayList<Integer> al1 = (ArrayList<Integer>)this.hMap.get(t1).clone();
		ArrayList<Integer> al2 =(ArrayList<Integer>)this.hMap.get(t2).clone();
		int nombre = 0;
		for (int traj1 : this.hMap.get(t1)){
			while(al1.contains(traj1) && al2.contains(traj1)){
				nombre++;
				al1.remove((Integer)traj1);
				al2.remove((Integer)traj1);
			}
		}
		return nombre;
	}
	
	/**
	 * Calculates the distance between two trajectories using
	 * Dynamic Time Warping (FastDTW).
	 */
	private double similarite(int t1, int t2){
		double distance = 1.;
		Trajectory traj1 = new Trajectory(Grid.toPointList(hMap.get(t1), colonnes));
		Trajectory traj2 = new Trajectory(Grid.toPointList(hMap.get(t2), colonnes));
		FastDTW fdtw = new FastDTW(traj1, traj2,0,0);
		distance = fdtw.calculate(traj1, traj2);		// Version optimisée (rapide, donc utiliser de préférence)
		System.out.println("distance entre "+t1+" et "+t2+" = "+distance);
		return distance;
	}
	
	// Calcule les valeurs des lignes idebut à ifin-1 de la matrice (triangle supérieur).
    public void run(){
    	if (affichage) System.out.println("Thread "+id+": debut= "+idebut+" fin= "+(ifin-1));
		int indiceT1 = -1, indiceT2 = -1;
		for (int taxi1 : hMap.keySet()){
			// Row index is the position in keySet order. Every thread and the caller must see the
			// same order, so the map must not change while workers run.
			indiceT1++; if(indiceT1 < idebut || indiceT1 >= ifin) continue; 		// continue = suite
			indiceT2 = -1; // On remet l'indice 2 à -1 car on va le réutilisé dans la boucle suivante.
			for(int taxi2 : hMap.keySet()){
				// Only j > i is computed. The caller fills the diagonal and the lower triangle.
				indiceT2++; if(indiceT2 < (indiceT1+1)) continue; 				//On utilise indiceTI+1 pour éviter une auto-similarité
				matrix.matrix[indiceT1][indiceT2] = Double.toString(similarite(taxi1, taxi2));
			}
			if (affichage) System.out.println("Thread "+id+" : Taxi numero "+taxi1+" done.");
		}
    } 
}
