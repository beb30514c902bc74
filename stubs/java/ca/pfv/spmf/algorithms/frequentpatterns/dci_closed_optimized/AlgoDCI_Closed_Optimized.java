// Stand-in for SPMF, used because no registry serves it: closed itemsets.
package ca.pfv.spmf.algorithms.frequentpatterns.dci_closed_optimized;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoDCI_Closed_Optimized extends Stats {
	public void runAlgorithm(String in, String out, int minsup) throws IOException {
		Itemsets m = Itemsets.load(in);
		done(m.write(out, m.closed(minsup)));
	}
}
