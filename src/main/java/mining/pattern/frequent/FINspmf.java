/*
 * Runs SPMF's FIN on an input file with a fractional support, writing results beside the input and
 * returning that path; main parses the support as a double and calls go.
 */
package mining.pattern.frequent;

import ca.pfv.spmf.algorithms.frequentpatterns.fin_prepost.FIN;

public class FINspmf {
    public static String go(String input, Double minsup) {
        String output = "";
        try {
            // The Double is printed into the name, so 0.4 gives data.txt.0.4.fin.
            output = input + "." + minsup + ".fin";
            FIN algorithm = new FIN();
            algorithm.runAlgorithm(input, minsup, output);
            algorithm.printStats();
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
            System.err.println("usage: java FPGrowth inputFile minsup\n" +
                    " minsup in [0,1]");
            System.exit(1);
        }
        String input = args[0];
        Double minsup = Double.parseDouble(args[1]);
        go(input, minsup);
    }
}
