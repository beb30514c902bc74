/*
 * Runs SPMF's optimized DCI_Closed directly on an input file path, writing results to a path built
 * from the input and minsup, which go returns; main parses two arguments and calls go.
 */
package mining.pattern.closed;

import ca.pfv.spmf.algorithms.frequentpatterns.dci_closed_optimized.AlgoDCI_Closed_Optimized;

public class DCICLOSEDspmf {
    public static String go(String input, int minsup) {
        String output = "";
        try {
            output = input + "." + minsup + ".dciclosed";
            AlgoDCI_Closed_Optimized algorithm = new AlgoDCI_Closed_Optimized();
            algorithm.runAlgorithm(input, output, minsup);
        } catch (Exception e) {
            // Any exception is printed and not rethrown, and the output path is returned anyway.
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
