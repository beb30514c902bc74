// Stand-in for SPMF, used because no registry serves it: sequences, one a line: -1 ends an itemset, -2 a sequence.
package ca.pfv.spmf.input.sequence_database_list_integers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import standin.Sequences;

public class SequenceDatabase {
	List<int[][]> sequences = new ArrayList<>();

	public void loadFile(String path) throws IOException {
		sequences = Sequences.read(path, false);
	}

	public int size() {
		return sequences.size();
	}

	public List<int[][]> getSequences() {
		return sequences;
	}
}
