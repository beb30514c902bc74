/*
 * Mines with SPMF's LCMFreq: go builds an LCM Dataset from the input path, runs the miner into
 * input.minsup.lcmfr, prints statistics and returns that path; main parses two arguments and calls
 * go.
 */
package mining.pattern.frequent;

import ca.pfv.spmf.algorithms.frequentpatterns.lcm.AlgoLCMFreq;
import ca.pfv.spmf.algorithms.frequentpatterns.lcm.Dataset;

public class LCMFREQspmf {
    public static String go(String input, int minsup) {
        String output = "";
        try {
            // For example, retail.txt with minsup 10 gives retail.txt.10.lcmfr.
            output = input + "." + minsup + ".lcmfr";
            Dataset dataset = new Dataset(input);
            AlgoLCMFreq algo = new AlgoLCMFreq();
            algo.runAlgorithm(minsup, dataset, output);
            algo.printStats();
        } catch (Exception e) {
            // Errors are printed, not rethrown.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * @param args: inputpath, minsup
     **/
    public static void main(String args[]) {
        if (args.length < 2) {
            System.err.println("usage: java FPGrowth inputFile minsup\n");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
