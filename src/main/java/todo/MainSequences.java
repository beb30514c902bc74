package todo;

import ca.pfv.spmf.algorithms.sequentialpatterns.BIDE_and_prefixspan.AlgoMaxSP;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.AlgoCloSpan;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.SequenceDatabase;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators.AbstractionCreator;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators.AbstractionCreator_Qualitative;

import util.PatSeqDataUtil;

/*
 * Runs the sequential pattern mining algorithms CloSpan (closed patterns)
 * and MaxSP (maximal patterns) of SPMF on the input file.
 */
public class MainSequences
{

	public static void main(String[] args)
	{
		try {
			 // the input file
			 String input = args[0];
			 // The ".items" file next to the input is used after each run to map the pattern
			 // numbers back.
			 String inputitems =input+".items";
			 // the minimum support (relative)
			 double minsup = 0.55;
			 
			 // ************ CloSpan *********
			 SequenceDatabase sequenceDatabase = null;
			 AbstractionCreator abstractionCreator = null;
			 boolean keepPatterns = true;				
			 boolean verbose = false;				
			 boolean findClosedPatterns = true;	
			 boolean executePruningMethods = true;
			 boolean outputSequenceIdentifiers = true;
			 
				 // E.g. "seq.txt" gives "seq.txt.0.55.clospan".
				 String output =input+"."+ minsup + ".clospan";
				 
				 System.out.println(">> Closed Sequential Patterns (CloSpan)");
				 // Prepare the database
				 abstractionCreator = AbstractionCreator_Qualitative.getInstance();
				sequenceDatabase = new SequenceDatabase();
				sequenceDatabase.loadFile(input, minsup);
				 
				 // Create an object with the initial minsup and some parameters
				 AlgoCloSpan algorithm = new AlgoCloSpan(minsup, abstractionCreator, findClosedPatterns, executePruningMethods);
				 // run the algorithm
				 algorithm.runAlgorithm(sequenceDatabase, keepPatterns, verbose, output, outputSequenceIdentifiers);
				 // Print statistics
				 System.out.println(algorithm.getNumberOfFrequentPatterns() + " closed sequential patterns found.");
				 System.out.println(algorithm.printStatistics());
				 //retournement en numeros de part
				 PatSeqDataUtil.retourNumerotationSeq(output, inputitems);
			 
					 			 
			 //***************** Maxsp *********
				 
			int minsupp = 3;
			
				ca.pfv.spmf.input.sequence_database_list_integers.SequenceDatabase sequenceDatabaseIntegers = null;
				// output file
				String outputsp =input+"."+ minsupp + ".maxsp";
				System.out.println(">> Maximal Sequential Patterns (MaxSP)");
				// Prepare the database
				sequenceDatabaseIntegers = new ca.pfv.spmf.input.sequence_database_list_integers.SequenceDatabase();
				// The same input file is loaded again with a different database class, because
				// MaxSP uses its own type.
				sequenceDatabaseIntegers.loadFile(input);
			 
			 
				 // Create an object with the initial minsup and some parameters
				AlgoMaxSP algosp = new AlgoMaxSP();
				algosp.setShowSequenceIdentifiers(true);
				 // run the algorithm
				algosp.runAlgorithm(sequenceDatabaseIntegers, outputsp, minsupp);
				 // Print statistics
				algosp.printStatistics(sequenceDatabaseIntegers.size());
				//retournement en numeros de part
				PatSeqDataUtil.retourNumerotationSeq(outputsp, inputitems);
	
		}catch (Exception e) {
			// Everything shares one try block, so a missing argument or a CloSpan failure also
			// skips MaxSP; the error is only printed.
			e.printStackTrace();
			}		
		}
}
