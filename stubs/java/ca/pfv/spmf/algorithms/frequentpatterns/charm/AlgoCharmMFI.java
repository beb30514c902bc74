// Stand-in for SPMF, used because no registry serves it: the maximal ones among closed itemsets.
package ca.pfv.spmf.algorithms.frequentpatterns.charm;

import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoCharmMFI extends Stats {
	public void runAlgorithm(String out, Itemsets.Found closed) throws IOException {
		done(closed.miner().write(out, Itemsets.largest(closed.sets())));
	}

	public void printStats(int size) {
		System.out.println(text() + " among " + size + " transactions");
	}
}
