// Stand-in for SPMF, used because no registry serves it: all frequent itemsets.
package ca.pfv.spmf.algorithms.frequentpatterns.fpgrowth;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoFPGrowth extends Stats {
	public void runAlgorithm(String in, String out, int minsup) throws IOException {
		Itemsets m = Itemsets.load(in);
		done(m.write(out, m.all(minsup)));
	}
}
