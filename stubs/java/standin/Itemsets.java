// Stand-in for SPMF, used because no registry serves it: the one itemset miner of all the
// itemset classes, a depth-first enumeration over sets of transaction ids.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class Itemsets {
	public final int n;
	final BitSet[] tids;

	// a miner's result, kept in memory
	public record Found(Itemsets miner, List<int[]> sets) {}

	public Itemsets(List<int[]> db) {
		n = db.size();
		tids = new BitSet[db.stream().flatMapToInt(Arrays::stream).max().orElse(0) + 1];
		for (int k = 0; k < n; k++) {
			for (int i : db.get(k)) {
				if (tids[i] == null) {
					tids[i] = new BitSet();
				}
				tids[i].set(k);
			}
		}
	}

	// one transaction a line, item numbers separated by blanks; empty lines skipped
	public static List<int[]> read(String path) throws IOException {
		List<int[]> db = new ArrayList<>();
		for (String l : Files.readAllLines(Paths.get(path))) {
			if (!l.isBlank()) {
				db.add(Arrays.stream(l.trim().split("\\s+")).mapToInt(Integer::parseInt).filter(i -> i >= 0).toArray());
			}
		}
		return db;
	}

	public static Itemsets load(String path) throws IOException {
		return new Itemsets(read(path));
	}

	public int sup(int[] x) {
		BitSet b = new BitSet();
		b.set(0, n);
		for (int i : x) {
			b.and(tids[i]);
		}
		return b.cardinality();
	}

	static int[] with(int[] x, int i) {
		int[] y = Arrays.copyOf(x, x.length + 1);
		y[x.length] = i;
		Arrays.sort(y);
		return y;
	}

	static int[] without(int[] x, int k) {
		return IntStream.range(0, x.length).filter(j -> j != k).map(j -> x[j]).toArray();
	}

	// the items of the database not in x
	IntStream others(int[] x) {
		return IntStream.range(0, tids.length).filter(i -> tids[i] != null && Arrays.binarySearch(x, i) < 0);
	}

	static List<int[]> keep(List<int[]> l, Predicate<int[]> p) {
		return l.stream().filter(p).collect(Collectors.toList());
	}

	// itemsets of support >= minsup made of items of support < itemMax
	public List<int[]> frequent(int minsup, int itemMax) {
		List<int[]> out = new ArrayList<>();
		BitSet all = new BitSet();
		all.set(0, n);
		grow(new int[0], all, Math.max(minsup, 1), itemMax, out);
		return out;
	}

	void grow(int[] x, BitSet t, int minsup, int itemMax, List<int[]> out) {
		for (int i = x.length == 0 ? 0 : x[x.length - 1] + 1; i < tids.length; i++) {
			if (tids[i] == null || tids[i].cardinality() >= itemMax) {
				continue;
			}
			BitSet u = (BitSet) t.clone();
			u.and(tids[i]);
			if (u.cardinality() >= minsup) {
				int[] y = Arrays.copyOf(x, x.length + 1);
				y[x.length] = i;
				out.add(y);
				grow(y, u, minsup, itemMax, out);
			}
		}
	}

	public List<int[]> all(int minsup) {
		return frequent(minsup, Integer.MAX_VALUE);
	}

	public List<int[]> closed(int minsup) {
		return keep(all(minsup), x -> others(x).allMatch(i -> sup(with(x, i)) < sup(x)));
	}

	public List<int[]> maximal(int minsup) {
		return keep(all(minsup), x -> others(x).allMatch(i -> sup(with(x, i)) < Math.max(minsup, 1)));
	}

	// generators: no proper subset, the empty one included, has the same support
	public List<int[]> free(int minsup) {
		return keep(all(minsup), x -> IntStream.range(0, x.length).allMatch(k -> sup(without(x, k)) > sup(x)));
	}

	// infrequent itemsets whose every proper subset is frequent: a frequent itemset grown by
	// a larger item
	public List<int[]> minimalRare(int minsup) {
		List<int[]> f = all(minsup), out = new ArrayList<>();
		if (n >= minsup) {
			f.add(0, new int[0]);
		}
		for (int[] x : f) {
			others(x).filter(i -> x.length == 0 || i > x[x.length - 1]).mapToObj(i -> with(x, i))
					.filter(y -> sup(y) < minsup && IntStream.range(0, y.length).allMatch(k -> sup(without(y, k)) >= minsup))
					.forEach(out::add);
		}
		return out;
	}

	// among the given sets, those with no proper superset in the list
	public static List<int[]> largest(List<int[]> l) {
		return keep(l, x -> l.stream().noneMatch(y -> y.length > x.length && Arrays.stream(x).allMatch(i -> Arrays.binarySearch(y, i) >= 0)));
	}

	// one itemset a line, "1 4 #SUP: 3"; nothing written when out is null
	public int write(String out, List<int[]> sets) throws IOException {
		if (out != null) {
			Files.write(Paths.get(out), sets.stream().map(x -> Arrays.stream(x).mapToObj(i -> i + " ").collect(Collectors.joining()) + "#SUP: " + sup(x)).collect(Collectors.toList()));
		}
		return sets.size();
	}
}
