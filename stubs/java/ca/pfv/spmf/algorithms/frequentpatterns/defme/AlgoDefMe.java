// Stand-in for SPMF, used because no registry serves it: generators, the free itemsets.
package ca.pfv.spmf.algorithms.frequentpatterns.defme;

import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;
import java.io.IOException;
import standin.Itemsets;
import standin.Stats;

public class AlgoDefMe extends Stats {
	public void runAlgorithm(String out, TransactionDatabase db, int minsup) throws IOException {
		Itemsets m = new Itemsets(db.getTransactions());
		done(m.write(out, m.free(minsup)));
	}
}
