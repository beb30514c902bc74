// Stand-in for SPMF, used because no registry serves it: closed itemsets, written to out or, when out is null,
// kept for getClosedItemsets().
package ca.pfv.spmf.algorithms.frequentpatterns.charm;

import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;
import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoCharm_Bitset extends Stats {
	Itemsets.Found closed;

	public void runAlgorithm(String out, TransactionDatabase db, int minsup, boolean useDiffsets, int hashSize) throws IOException {
		Itemsets m = new Itemsets(db.getTransactions());
		closed = new Itemsets.Found(m, m.closed(minsup));
		done(m.write(out, closed.sets()));
	}

	public Itemsets.Found getClosedItemsets() {
		return closed;
	}
}
