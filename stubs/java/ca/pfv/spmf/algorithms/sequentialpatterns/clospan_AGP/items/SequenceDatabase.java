// Stand-in for SPMF, used because no registry serves it: sequences, one a line: -1 ends an itemset, -2 a sequence.
package ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items;

import java.io.IOException;

public class SequenceDatabase extends ca.pfv.spmf.input.sequence_database_list_integers.SequenceDatabase {
	// the support is given to the miner, not used here
	public void loadFile(String path, double minsup) throws IOException {
		loadFile(path);
	}
}
