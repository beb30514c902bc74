// Stand-in for SPMF, used because no registry serves it: closed sequential patterns, minsup a fraction of the
// sequences (the closed and pruning flags are taken as true, as the callers pass).
package ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP;

import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.SequenceDatabase;
import ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators.AbstractionCreator;
import java.io.IOException;
import java.util.List;
import standin.Sequences;
import standin.Stats;

public class AlgoCloSpan extends Stats {
	final double minsup;

	public AlgoCloSpan(double minsup, AbstractionCreator creator, boolean findClosed, boolean prune) {
		this.minsup = minsup;
	}

	public void runAlgorithm(SequenceDatabase db, boolean keepPatterns, boolean verbose, String out, boolean ids) throws IOException {
		List<int[][]> s = db.getSequences();
		done(Sequences.write(out, null, new Sequences(s).closed(count(minsup, s.size())), false, ids));
	}

	public int getNumberOfFrequentPatterns() {
		return found;
	}

	public String printStatistics() {
		return text();
	}
}
