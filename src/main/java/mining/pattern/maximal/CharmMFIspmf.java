/*
 * Chains two SPMF miners on one transaction file: a bitset CHARM run over a loaded
 * TransactionDatabase hands its result set to CharmMFI, which writes input.minsup.charmmfi. go
 * prints statistics and returns that path; main parses two arguments and calls go.
 */
package mining.pattern.maximal;

import ca.pfv.spmf.algorithms.frequentpatterns.charm.AlgoCharmMFI;
import ca.pfv.spmf.algorithms.frequentpatterns.charm.AlgoCharm_Bitset;
import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;

public class CharmMFIspmf {
    public static String go(String input, int minsup) {
        String output = "";
        TransactionDatabase database = null;
        try
        {
            output = input + "." + minsup + ".charmmfi";
            database = new TransactionDatabase();
            database.loadFile(input);
            // closed itemsets are kept in memory (no output file) and then reduced to the maximal ones
            AlgoCharm_Bitset charm = new AlgoCharm_Bitset();
            charm.runAlgorithm(null, database, minsup, false, 10000);

            AlgoCharmMFI charmMFI = new AlgoCharmMFI();
            // The order matters: the itemsets are taken from the CHARM instance only after its run
            // has finished.
            charmMFI.runAlgorithm(output, charm.getClosedItemsets());

            // The transaction count of the loaded database is passed to the statistics printout.
            charmMFI.printStats(database.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if(args.length < 2) {
            System.err.println("usage: java CharmMFI inputFile minsup\n");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
