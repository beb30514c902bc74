/*
 * Mines a transaction file with SPMF's LCM: go builds an LCM Dataset from the input path, runs the
 * miner into input.minsup.lcm, prints statistics and returns that path; main parses two arguments
 * and calls go.
 */
package mining.pattern.closed;

import ca.pfv.spmf.algorithms.frequentpatterns.lcm.AlgoLCM;
import ca.pfv.spmf.algorithms.frequentpatterns.lcm.Dataset;

public class LCMspmf {
    public static String go(String input, int minsup) {
        String output = "";
        Dataset dataset=null;
        try {
            output = input + "." + minsup + ".lcm";
            dataset = new Dataset(input);
            AlgoLCM algo = new AlgoLCM();
            algo.runAlgorithm(minsup, dataset, output);
            algo.printStats();

        } catch(Exception e) {
            // Exceptions from loading or mining are printed, not rethrown, so the returned path
            // may name no file.
            e.printStackTrace();
        }
        return output;
    }
    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if(args.length < 2) {
            System.err.println("usage: java LCM inputFile minsup\n" +
                    " minsup");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
