// Stand-in for SPMF, used because no registry serves it: all frequent itemsets.
package ca.pfv.spmf.algorithms.frequentpatterns.eclat;

import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;
import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoDEclat_Bitset extends Stats {
	public void runAlgorithm(String out, TransactionDatabase db, int minsup, boolean useDiffsets) throws IOException {
		Itemsets m = new Itemsets(db.getTransactions());
		done(m.write(out, m.all(minsup)));
	}
}
