// Stand-in for SPMF, used because no registry serves it: transactions, one a line.
package ca.pfv.spmf.input.transaction_database_list_integers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import standin.Itemsets;

public class TransactionDatabase {
	List<int[]> transactions = new ArrayList<>();

	public void loadFile(String path) throws IOException {
		transactions = Itemsets.read(path);
	}

	public int size() {
		return transactions.size();
	}

	public List<int[]> getTransactions() {
		return transactions;
	}
}
