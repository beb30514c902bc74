package mining.pattern.rare;

import ca.pfv.spmf.algorithms.frequentpatterns.apriori_rare.AlgoAprioriRare;

/**
 * Wrapper of AprioriRare of SPMF
 *
 */
public class AprioriRAREspmf {
	/**
	 * @param input, the input file path (a transaction database); one line is one transaction, "1 2" is the "1m"."2m" spd file format in database, after which, a tab "-1" is added for subsequent spmf format.
	 * @param minsup, minimal minimum support
	 * @return the output file path (output in the spmf format).
	 * minsup in [0,1]
	 */
	public static String  go(String input, double minsup){
		String output = "";
		try{
			// The name is built from input and minsup, e.g. "db.txt" with 0.05 gives
			// "db.txt.0.05.rare"; an equal minsup overwrites the earlier file.
			output = input+"."+minsup+".rare";
			AlgoAprioriRare algorithm = new AlgoAprioriRare();
			algorithm.runAlgorithm(minsup, input, output); 
			algorithm.printStats();
		}catch(Exception e){
			e.printStackTrace();
		}
		return output;
	 }
	
	public static void main(String args[]){
		if(args.length<2){
			System.err.println("usage: java AprioriRare inputFile minsup\n minsup in [0,1]");
			System.exit(1);
		}
		String input = args[0];			  
		// Extra arguments are ignored; bad numbers throw here, uncaught.
		Double minsup = Double.parseDouble(args[1]);
		
		go(input,minsup);
	}
	
}
