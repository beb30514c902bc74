package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mining.pattern.closed.CHARMspmf;
import mining.pattern.closed.DCHARMspmf;
import mining.pattern.closed.FPCLOSEspmf;
import mining.pattern.frequent.DECLATspmf;
import mining.pattern.frequent.FINspmf;
import mining.pattern.frequent.LCMFREQspmf;
import mining.pattern.maximal.FPMAXspmf;
import mining.pattern.rare.AprioriINVERSEspmf;
import mining.pattern.rare.AprioriRAREspmf;

/** Itemsets through MainPat and the rare-itemset wrappers, on databases worked out by hand. */
class ItemsetMiningTest {
	@TempDir
	Path dir;

	static Set<String> set(String... lines) {
		return new HashSet<String>(Arrays.asList(lines));
	}

	static Set<String> read(String f) throws Exception {
		return new HashSet<String>(Files.readAllLines(Path.of(f)));
	}

	/**
	 * Items 1..4 are the cells 405, 406, 517, 628. At minsup 2 the frequent itemsets are 1 (4), 2 (4),
	 * 3 (3), 4 (2), 12 (3), 13 (2), 23 (2), 24 (2); 4 is not closed (24 has its support), the pairs are
	 * the maximal ones, and 24 is no generator (4 has its support).
	 */
	@Test
	void mainPat() throws Exception {
		Path data = dir.resolve("data");
		Files.write(data, Arrays.asList("1 2 3", "1 2", "1 3", "2 3 4", "1 2 4"));
		Files.write(dir.resolve("data.items"), Arrays.asList("405", "406", "517", "628"));
		MainPat.main(new String[] { data.toString(), "2" });
		String p = data + ".2.";
		Set<String> closed = set("405 #SUP: 4", "406 #SUP: 4", "517 #SUP: 3", "405 406 #SUP: 3", "405 517 #SUP: 2",
				"406 517 #SUP: 2", "406 628 #SUP: 2");
		assertEquals(closed, read(p + "dciclosed.res"));
		assertEquals(closed, read(p + "lcm.res"));
		assertEquals(set("405 406 #SUP: 3", "405 517 #SUP: 2", "406 517 #SUP: 2", "406 628 #SUP: 2"), read(p + "charmmfi.res"));
		assertEquals(set("405 #SUP: 4", "406 #SUP: 4", "517 #SUP: 3", "628 #SUP: 2", "405 406 #SUP: 3", "405 517 #SUP: 2",
				"406 517 #SUP: 2"), read(p + "defme.res"));
		closed.add("628 #SUP: 2");
		assertEquals(closed, read(p + "fp.res"));
	}

	/**
	 * Seven transactions; 1, 2, 3 have support 4, 4 has 1, 5 has 2; 12, 13, 23 have 2, 25 and 35 have
	 * 1, 15 and 123 none. At 0.25 (2 transactions) the minimal rare ones are 4, 15, 25, 35 and 123.
	 * Perfectly rare at minsup 0.1 (1) with items under 0.5 (3.5): 4, 5 and 45.
	 */
	@Test
	void rareItemsets() throws Exception {
		String db = dir.resolve("rare").toString();
		Files.write(Path.of(db), Arrays.asList("1 2", "1 2", "1 3", "1 3", "2 3", "2 3 5", "4 5"));
		assertEquals(set("4 #SUP: 1", "1 5 #SUP: 0", "2 5 #SUP: 1", "3 5 #SUP: 1", "1 2 3 #SUP: 0"),
				read(AprioriRAREspmf.go(db, 0.25)));
		assertEquals(set("4 #SUP: 1", "5 #SUP: 2", "4 5 #SUP: 1"), read(AprioriINVERSEspmf.go(db, 0.1, 0.5)));
	}

	/**
	 * Ten transactions: 1 in 9, 2 in 5, 3 in 3, 12 in 4, 13 in 3. The pair 12 is out at minsup 5 and in at 4;
	 * at 3 the maximal itemsets are 12 and 13.
	 */
	@Test
	void mainItemsets() throws Exception {
		Path data = dir.resolve("d");
		Files.write(data, Arrays.asList("1 2", "1 2", "1 2", "1 2", "1 3", "1 3", "1 3", "1", "1", "2"));
		Files.write(dir.resolve("d.items"), Arrays.asList("101", "102", "103"));
		MainItemsets.main(new String[] { data.toString() });
		for (int minsup = 9; minsup > 2; minsup--)
			for (String algo : new String[] { "dciclosed", "lcm", "charmmfi", "defme", "fp" })
				assertTrue(Files.exists(Path.of(data + "." + minsup + "." + algo + ".res")), minsup + " " + algo);
		assertEquals(set("101 #SUP: 9"), read(data + ".9.lcm.res"));
		assertEquals(set("101 #SUP: 9", "102 #SUP: 5"), read(data + ".5.lcm.res"));
		assertEquals(set("101 #SUP: 9", "102 #SUP: 5", "101 102 #SUP: 4"), read(data + ".4.lcm.res"));
		assertEquals(set("101 102 #SUP: 4", "101 103 #SUP: 3"), read(data + ".3.charmmfi.res"));
	}

	/** The database of mainPat, numbers not renamed; FIN at 0.4 of five transactions is minsup 2. */
	@Test
	void singleAlgorithms() throws Exception {
		String db = dir.resolve("db").toString();
		Files.write(Path.of(db), Arrays.asList("1 2 3", "1 2", "1 3", "2 3 4", "1 2 4"));
		String[] args = { db, "2" };
		CHARMspmf.main(args);
		DCHARMspmf.main(args);
		FPCLOSEspmf.main(args);
		DECLATspmf.main(args);
		LCMFREQspmf.main(args);
		FPMAXspmf.main(args);
		FINspmf.main(new String[] { db, "0.4" });
		Set<String> closed = set("1 #SUP: 4", "2 #SUP: 4", "3 #SUP: 3", "1 2 #SUP: 3", "1 3 #SUP: 2", "2 3 #SUP: 2", "2 4 #SUP: 2");
		for (String algo : new String[] { "charm", "dcharm", "fpclose" })
			assertEquals(closed, read(db + ".2." + algo), algo);
		closed.add("4 #SUP: 2");
		for (String f : new String[] { ".2.declat", ".2.lcmfr", ".0.4.fin" })
			assertEquals(closed, read(db + f), f);
		assertEquals(set("1 2 #SUP: 3", "1 3 #SUP: 2", "2 3 #SUP: 2", "2 4 #SUP: 2"), read(db + ".2.fpmax"));
	}
}
