/*
 * Takes an input file, an output path and a minimum support from the command line. It loads the
 * sequence database with that support and runs the mining with closed-pattern search and pruning
 * switched on. It then prints how many patterns were found, followed by the statistics.
 */
package main;

import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.AlgoCloSpan;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.SequenceDatabase;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators.AbstractionCreator;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators.AbstractionCreator_Qualitative;

/**
 * Runs the CloSpan algorithm with parameters given on the command line.
 * @see AlgoCloSpan
 */
public class MainCloSpan {
	
	public static void main(String []arg){
		String input ="";
		String output ="";
		double minsup =0;
		SequenceDatabase sequenceDatabase = null;
		AbstractionCreator abstractionCreator =null;
		boolean keepPatterns = true;
		boolean verbose = false;
        boolean findClosedPatterns = true;
        boolean executePruningMethods = true;
        boolean outputSequenceIdentifiers = true;
       
      
      
        try{
        	// With fewer than three arguments the JVM stops with status 1 before anything is
        	// loaded. minsup is a fraction such as 0.4, not a count.
        	if(arg.length<3){
    			System.err.println("usage: java MainCloSpan inputFile output minsup\n minsup in [0,1]");
    			System.exit(1);
    		}
        	input =arg[0];
        	output =arg[1];
        	minsup=Double.parseDouble(arg[2]);
		    abstractionCreator =  AbstractionCreator_Qualitative.getInstance();
		   // chargement de la base
		    sequenceDatabase= new SequenceDatabase();
		    sequenceDatabase.loadFile(input,minsup);
		    // lancer algorithme
		    AlgoCloSpan algorithm=new AlgoCloSpan(minsup,abstractionCreator,  findClosedPatterns,
		    		executePruningMethods);
		    // The same minsup is given to both the database load and the algorithm. Sequence
		    // identifiers are requested by passing outputSequenceIdentifiers as true.
		    algorithm.runAlgorithm(sequenceDatabase, keepPatterns, verbose, output, outputSequenceIdentifiers);
		    System.out.println(algorithm.getNumberOfFrequentPatterns() + " closed sequential patterns found.");
		    // keepPatterns is fixed to true, so the statistics are always printed.
		    if(keepPatterns){
		    	System.out.println(algorithm.printStatistics()); 
		    }
        }catch (Exception e) {
        	// Any failure, such as a non-numeric minsup, is only printed as a stack trace.
        	e.printStackTrace();
        }
		
	}

}
