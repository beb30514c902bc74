// Stand-in for SPMF, used because no registry serves it: the count and time of a run,
// shared by all the stand-in algorithm classes.
package standin;

public class Stats {
	protected final long start = System.currentTimeMillis();
	protected long ms;
	protected int found;

	// support as a number of records from a fraction of n, so that 0.4 of 5 is 2
	public static int count(double fraction, int n) {
		return (int) Math.ceil(fraction * n - 1e-9);
	}

	protected void done(int n) {
		found = n;
		ms = System.currentTimeMillis() - start;
	}

	public String text() {
		return getClass().getSimpleName() + ": " + found + " patterns found in " + ms + " ms";
	}

	public void printStats() {
		System.out.println(text());
	}
}
