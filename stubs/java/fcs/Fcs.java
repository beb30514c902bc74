// Stand-in for fcs, used because no registry serves it, run by the script stubs/fcs:
// fcs INPUT OUTPUT MINSUP writes the closed sequential patterns of INPUT (one item a line,
// a line 0 ends a sequence) to OUTPUT.lat, minsup a number of sequences.
package fcs;

import java.io.IOException;
import standin.Sequences;

public class Fcs {
	public static void main(String[] args) {
		if (args.length < 3) {
			System.err.println("usage: fcs INPUT OUTPUT MINSUP");
			System.exit(2);
		}
		try {
			Sequences s = new Sequences(Sequences.read(args[0], true));
			Sequences.write(args[1] + ".lat", "closed sequential patterns, minsup " + args[2], s.closed(Integer.parseInt(args[2])), true, false);
		} catch (IOException e) {
			System.err.println("fcs: cannot read or write: " + e);
			System.exit(1);
		}
	}
}
