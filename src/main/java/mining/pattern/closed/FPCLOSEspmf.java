/*
 * Runs SPMF's FPClose on an input file, writing results to input.minsup.fpclose, such as
 * data.txt.2.fpclose for minsup 2, and prints its statistics. go returns that path whether or not
 * mining succeeded; main parses two arguments and calls go.
 */
package mining.pattern.closed;

import ca.pfv.spmf.algorithms.frequentpatterns.fpgrowth.AlgoFPClose;

public class FPCLOSEspmf {
    public static String go(String input, int minsup) {
        String output = "";
        try {
            output = input + "." + minsup + ".fpclose";
            AlgoFPClose algo = new AlgoFPClose();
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
        // Missing arguments print usage and end the process with status 1.
        if (args.length < 2) {
            System.err.println("usage: java FPCLOSEspmf inputFile minsup\n" +
                    " minsup");
            System.exit(1);
        }
        String input = args[0];
        int minsup = Integer.parseInt(args[1]);
        go(input, minsup);
    }
}
