// Stand-in for SPMF and fcs, used because no registry serves them: the one sequential
// pattern miner of the sequence classes and of fcs, a depth-first growth over sequence-id sets.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class Sequences {
	// a pattern (its itemsets, items ascending) and the ids of the sequences holding it
	public record Pat(int[][] p, BitSet sids) {
		int size() {
			return Arrays.stream(p).mapToInt(e -> e.length).sum();
		}
	}

	final List<int[][]> db;
	final int[] items;

	public Sequences(List<int[][]> db) {
		this.db = db;
		items = db.stream().flatMap(Arrays::stream).flatMapToInt(Arrays::stream).distinct().sorted().toArray();
	}

	// -1 ends an itemset, -2 a sequence; with fcs, each item is an itemset and 0 ends a
	// sequence; every end counts, so an empty sequence keeps its number
	public static List<int[][]> read(String path, boolean fcs) throws IOException {
		List<int[][]> db = new ArrayList<>();
		List<int[]> seq = new ArrayList<>();
		TreeSet<Integer> set = new TreeSet<>();
		for (String l : Files.readAllLines(Paths.get(path))) {
			for (String t : l.trim().split("\\s+")) {
				int v = t.isEmpty() ? -1 : Integer.parseInt(t);
				v = fcs && v == 0 ? -2 : v;
				if (v > 0) {
					set.add(v);
				}
				if (v < 0 || fcs) {
					end(set, seq);
				}
				if (v == -2) {
					db.add(seq.toArray(new int[0][]));
					seq.clear();
				}
			}
		}
		end(set, seq);
		if (!seq.isEmpty()) {
			db.add(seq.toArray(new int[0][]));
		}
		return db;
	}

	static void end(TreeSet<Integer> set, List<int[]> seq) {
		if (!set.isEmpty()) {
			seq.add(set.stream().mapToInt(i -> i).toArray());
			set.clear();
		}
	}

	// s holds p: the itemsets of p are included, in order, in distinct itemsets of s
	static boolean holds(int[][] s, int[][] p) {
		int k = 0;
		for (int[] e : s) {
			if (k < p.length && Arrays.stream(p[k]).allMatch(i -> Arrays.binarySearch(e, i) >= 0)) {
				k++;
			}
		}
		return k == p.length;
	}

	public List<Pat> frequent(int minsup) {
		List<Pat> out = new ArrayList<>();
		BitSet all = new BitSet();
		all.set(0, db.size());
		grow(new int[0][], all, Math.max(minsup, 1), out);
		return out;
	}

	void grow(int[][] p, BitSet sids, int minsup, List<Pat> out) {
		for (int i : items) {
			for (int[][] q : new int[][][] {extend(p, i, true), extend(p, i, false)}) {
				if (q != null) {
					BitSet t = new BitSet();
					sids.stream().filter(k -> holds(db.get(k), q)).forEach(t::set);
					if (t.cardinality() >= minsup) {
						out.add(new Pat(q, t));
						grow(q, t, minsup, out);
					}
				}
			}
		}
	}

	// p with i as a new last itemset, or added to its last itemset when larger than its items
	static int[][] extend(int[][] p, int i, boolean newSet) {
		int[] e = p.length == 0 ? new int[0] : p[p.length - 1];
		if (!newSet && (e.length == 0 || e[e.length - 1] >= i)) {
			return null;
		}
		int[][] q = Arrays.copyOf(p, p.length + (newSet ? 1 : 0));
		q[q.length - 1] = newSet ? new int[] {i} : Arrays.copyOf(e, e.length + 1);
		q[q.length - 1][q[q.length - 1].length - 1] = i;
		return q;
	}

	// no proper super-pattern with the same support
	public List<Pat> closed(int minsup) {
		return best(frequent(minsup), true);
	}

	// no frequent proper super-pattern
	public List<Pat> maximal(int minsup) {
		return best(frequent(minsup), false);
	}

	static List<Pat> best(List<Pat> f, boolean closed) {
		return f.stream().filter(x -> f.stream().noneMatch(y -> y.size() > x.size() && (!closed || y.sids().equals(x.sids())) && holds(y.p(), x.p()))).collect(Collectors.toList());
	}

	// "3 -1 5 -1 #SUP: 4 #SID: 1 3", or with fcs "3 0 5 0 0 1 3"; sequences count from 1
	public static int write(String out, String head, List<Pat> l, boolean fcs, boolean ids) throws IOException {
		List<String> lines = new ArrayList<>();
		if (head != null) {
			lines.add(head);
		}
		for (Pat x : l) {
			StringBuilder b = new StringBuilder();
			for (int[] e : x.p()) {
				Arrays.stream(e).forEach(i -> b.append(i).append(fcs ? " 0 " : " "));
				b.append(fcs ? "" : "-1 ");
			}
			b.append(fcs ? "0" : "#SUP: " + x.sids().cardinality() + (ids ? " #SID:" : ""));
			if (fcs || ids) {
				x.sids().stream().forEach(k -> b.append(" ").append(k + 1));
			}
			lines.add(b.toString());
		}
		if (out != null) {
			Files.write(Paths.get(out), lines);
		}
		return l.size();
	}
}
