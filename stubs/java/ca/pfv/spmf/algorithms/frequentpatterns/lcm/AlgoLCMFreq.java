// Stand-in for SPMF, used because no registry serves it: all frequent itemsets.
package ca.pfv.spmf.algorithms.frequentpatterns.lcm;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoLCMFreq extends Stats {
	public void runAlgorithm(int minsup, Dataset db, String out) throws IOException {
		Itemsets m = new Itemsets(db.getTransactions());
		done(m.write(out, m.all(minsup)));
	}
}
