/*
 * Mines with SPMF's FPMax, which reads the input file by path and writes to input.minsup.fpmax,
 * such as data.txt.2.fpmax for minsup 2; go prints statistics and returns the path, and main
 * parses two arguments and calls go.
 */
package mining.pattern.maximal;

import ca.pfv.spmf.algorithms.frequentpatterns.fpgrowth.AlgoFPMax;

public class FPMAXspmf {
    public static String go(String input, int minsup) {
        String output = "";
        try {
            output = input + "." + minsup + ".fpmax";
            AlgoFPMax algo = new AlgoFPMax();
            algo.runAlgorithm(input, output, minsup);
            algo.printStats();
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
