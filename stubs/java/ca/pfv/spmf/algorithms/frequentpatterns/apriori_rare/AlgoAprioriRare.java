// Stand-in for SPMF, used because no registry serves it: minimal rare itemsets, minsup a fraction.
package ca.pfv.spmf.algorithms.frequentpatterns.apriori_rare;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoAprioriRare extends Stats {
	public void runAlgorithm(double minsup, String in, String out) throws IOException {
		Itemsets m = Itemsets.load(in);
		done(m.write(out, m.minimalRare(count(minsup, m.n))));
	}
}
