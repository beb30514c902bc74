package mining.pattern.rare;

import ca.pfv.spmf.algorithms.frequentpatterns.apriori_inverse.AlgoAprioriInverse;

/**
 * Wrapper of AprioriINVERSE of SPMF
 *
 */
public class AprioriINVERSEspmf {
	/**
	 * @param input, the input file path (a transaction database); one line is one transaction, "1 2" is the "1m"."2m" spd file format in database, after which, a tab "-1" is added for subsequent spmf format.
	 * @param minsup, minimal minimum support
	 * @param maxsup, maximal minimum support
	 * @return the output file path (output in the spmf format).
	 * minsup and maxsup in [0,1]
	 */
	public static  String  go(String input, double  minsup, double maxsup){
		// Stays empty only if the output name cannot be built; once named, the path is returned
		// even if the run below fails.
		String output = "";
		try{
			// Only minsup goes into the name, so runs that differ only in maxsup write to the same
			// file; e.g. "db.txt", 0.1 gives "db.txt.0.1.inv".
			output = input+"."+minsup+".inv";
			AlgoAprioriInverse algorithm = new AlgoAprioriInverse();
			algorithm.runAlgorithm(minsup,maxsup, input, output);
			algorithm.getDatabaseSize();
			algorithm.printStats();			
		}catch(Exception e){
			e.printStackTrace();
		}
		return output;
	 }
	
public static void main(String args[]){
		if(args.length<3){
			System.err.println("usage: java AprioriINVERSE inputFile minsup maxsup\n minsup and maxsup in [0,1]");
			System.exit(1);
		}
		String input = args[0];			  
		// A non-numeric argument throws NumberFormatException here, which main does not catch.
		Double minsup = Double.parseDouble(args[1]);
		Double maxsup = Double.parseDouble(args[2]);
		
		go(input,minsup, maxsup);
	}	

}
