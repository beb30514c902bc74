// Stand-in for SPMF, used because no registry serves it: the transaction file read at construction.
package ca.pfv.spmf.algorithms.frequentpatterns.lcm;

import ca.pfv.spmf.input.transaction_database_list_integers.TransactionDatabase;
import java.io.IOException;

public class Dataset extends TransactionDatabase {
	public Dataset(String path) throws IOException {
		loadFile(path);
	}
}
