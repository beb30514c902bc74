// Stand-in for SPMF, used because no registry serves it: perfectly rare itemsets (support >= minsup, every
// item's support < maxsup), both fractions of the transactions.
package ca.pfv.spmf.algorithms.frequentpatterns.apriori_inverse;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoAprioriInverse extends Stats {
	int size;

	public void runAlgorithm(double minsup, double maxsup, String in, String out) throws IOException {
		Itemsets m = Itemsets.load(in);
		size = m.n;
		done(m.write(out, m.frequent(count(minsup, size), count(maxsup, size))));
	}

	public int getDatabaseSize() {
		return size;
	}
}
