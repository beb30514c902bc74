/*
 * Runs SPMF's DefMe on a transaction file loaded into a TransactionDatabase, writing results to
 * input.minsup.defme and printing statistics. go returns the output path even when loading or
 * mining fails; main reads the path and integer support from the command line and calls go.
 */
package mining.pattern.free;

import ca.pfv.spmf.algorithms.frequentpatterns.defme.AlgoDefMe;
import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;

public class DefMEspmf {
    public static String go(String input, int minsup) {
        String output = "";
        TransactionDatabase database=null;
        try {
            // For example, tx.dat with minsup 4 gives tx.dat.4.defme.
            output = input + "." + minsup + ".defme";
            database = new TransactionDatabase();
            database.loadFile(input);

            AlgoDefMe algo = new AlgoDefMe();
            algo.runAlgorithm(output,  database, minsup);
            algo.printStats();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if(args.length < 2) {
            System.err.println("usage: java DefMe inputFile minsup\n" +
                    " minsup");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
