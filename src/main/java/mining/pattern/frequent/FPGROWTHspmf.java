/*
 * Mines frequent itemsets with SPMF's FPGrowth, which reads the input file by path and writes to
 * input.minsup.fp; go prints the miner's statistics and returns that path, and main parses two
 * arguments and calls go.
 */
package mining.pattern.frequent;

import ca.pfv.spmf.algorithms.frequentpatterns.fpgrowth.AlgoFPGrowth;
import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;

public class FPGROWTHspmf {
    public static String go(String input, int minsup) {
        String output = "";
        TransactionDatabase database=null;
        try {
            output = input + "." + minsup + ".fp";
            database = new TransactionDatabase();
            database.loadFile(input);

            AlgoFPGrowth algo = new AlgoFPGrowth();
            algo.runAlgorithm(input, output, minsup);
            algo.printStats();

        } catch (Exception e) {
            // Failures are printed and the output path is still returned.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if(args.length < 2) {
            System.err.println("usage: java FPGrowth inputFile minsup\n");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        // The returned path is not used here.
        go(input, minsup);
    }
}
