// Stand-in for SPMF, used because no registry serves it: maximal sequential patterns, minsup a number of sequences.
package ca.pfv.spmf.algorithms.sequentialpatterns.BIDE_and_prefixspan;

import ca.pfv.spmf.input.sequence_database_list_integers.SequenceDatabase;
import java.io.IOException;
import standin.Sequences;
import standin.Stats;

public class AlgoMaxSP extends Stats {
	boolean ids;

	public void setShowSequenceIdentifiers(boolean show) {
		ids = show;
	}

	public void runAlgorithm(SequenceDatabase db, String out, int minsup) throws IOException {
		done(Sequences.write(out, null, new Sequences(db.getSequences()).maximal(minsup), false, ids));
	}

	public void printStatistics(int size) {
		System.out.println(text() + " among " + size + " sequences");
	}
}
