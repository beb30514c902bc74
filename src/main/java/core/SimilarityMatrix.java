/*
 * Holds a square table of strings whose side is set at construction.
 */
package core;

public class SimilarityMatrix {
	public String[][] matrix;
	public SimilarityMatrix(int array_size){
		matrix = new String[array_size][array_size];
	}
}
