// Stand-in for SPMF, used because no registry serves it: all frequent itemsets, minsup a fraction of the transactions.
package ca.pfv.spmf.algorithms.frequentpatterns.fin_prepost;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class FIN extends Stats {
	public void runAlgorithm(String in, double minsup, String out) throws IOException {
		Itemsets m = Itemsets.load(in);
		done(m.write(out, m.all(count(minsup, m.n))));
	}
}
