/*
 * Mines frequent itemsets with SPMF's bitset dEclat: go loads the input into a
 * TransactionDatabase, runs the miner into input.minsup.declat, prints statistics and returns that
 * path; main parses two arguments and calls go.
 */
package mining.pattern.frequent;

import ca.pfv.spmf.algorithms.frequentpatterns.eclat.AlgoDEclat_Bitset;
import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;

import java.io.IOException;

public class DECLATspmf {
    public static String go(String input, int minsup) {
        String output = "";
        output = input + "." + minsup + ".declat";
        TransactionDatabase database = new TransactionDatabase();
        try {
            database.loadFile(input);
            AlgoDEclat_Bitset algo = new AlgoDEclat_Bitset();
            algo.runAlgorithm(output,database,minsup,true);
            algo.printStats();

        } catch (IOException e) {
            // Only IOException is caught; any other exception from loading or mining propagates to
            // the caller.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if(args.length < 2) {
            System.err.println("usage: java CHARMspmf inputFile minsup\n");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
