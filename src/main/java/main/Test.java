/*
 * Prints the names of files in a directory that match the taxi per-class name pattern for either
 * of two command-line class numbers.
 */
package main;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p>
 * Classe Test
 * </p>
 * 
 */
public class Test {
	public static void main(String args[]) {
		String DIR_DATA = args[0];
		final String numclasse1 = args[1];
		final String numclasse2 = args[2];
		
		File dir = new File(DIR_DATA);
		
		File files[] = dir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// Each class number is inserted into the regex exactly as given.
				if (name.matches("taxi[0123456789]*.txt--" + numclasse1 + ".txt")) return true;
				if (name.matches("taxi[0123456789]*.txt--" + numclasse2 + ".txt")) return true;
				return false;
			}
		});
		
		for(File f : files){
			System.out.println(f.getName());
		}
	}
}
