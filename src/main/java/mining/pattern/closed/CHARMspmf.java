/*
 * Mines a transaction file with SPMF's bitset CHARM into a file beside the input. go loads a
 * TransactionDatabase, runs the miner into a derived path, prints statistics and returns the path;
 * main parses two arguments and calls go.
 */
package mining.pattern.closed;

import ca.pfv.spmf.algorithms.frequentpatterns.charm.AlgoCharm_Bitset;
import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;

import java.io.IOException;

public class CHARMspmf {
    public static String go(String input, int minsup) {
        String output = "";
        // For example, input data.txt with minsup 3 gives data.txt.3.charm.
        output = input + "." + minsup + ".charm";
        TransactionDatabase database = new TransactionDatabase();
        try {
            database.loadFile(input);
            AlgoCharm_Bitset algo = new AlgoCharm_Bitset();
            algo.runAlgorithm(output, database, minsup, true, 10000);
            // print statistics
            algo.printStats();
        } catch (IOException e) {
            // The path is still returned after an IOException, so it may name no file.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if (args.length < 2) {
            System.err.println("usage: java CHARMspmf inputFile minsup\n" +
                    " minsup");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
