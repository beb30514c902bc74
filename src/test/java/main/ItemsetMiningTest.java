package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
}
