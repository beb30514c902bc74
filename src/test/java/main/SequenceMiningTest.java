package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.ConvertClospanFormat;
import util.ConvertClospanOutput;

/** Sequential patterns through MainCloSpan, the format converters and MainFCS (the fcs of stubs/). */
class SequenceMiningTest {
	@TempDir
	Path dir;

	static HashSet<String> set(List<String> lines) {
		return new HashSet<String>(lines);
	}

	/**
	 * (1 2)(3), (1)(3)(4), (2)(3)(4), (1 2)(3)(4) at 0.5 (2 sequences): 1, 2, 4, (1 2), (1)(4) and
	 * (2)(4) are frequent but not closed, each having the support of a longer pattern.
	 */
	@Test
	void cloSpan() throws Exception {
		Path in = dir.resolve("seq"), out = dir.resolve("seq.out"), conv = dir.resolve("seq.conv");
		Files.write(in, Arrays.asList("1 2 -1 3 -1 -2", "1 -1 3 -1 4 -1 -2", "2 -1 3 -1 4 -1 -2", "1 2 -1 3 -1 4 -1 -2"));
		MainCloSpan.main(new String[] { in.toString(), out.toString(), "0.5" });
		ConvertClospanOutput.main(new String[] { out.toString(), conv.toString() });
		assertEquals(set(Arrays.asList("3 - 4 [ 1 2 3 4 ]", "1 3 - 3 [ 1 2 4 ]", "2 3 - 3 [ 1 3 4 ]", "3 4 - 3 [ 2 3 4 ]",
				"1 2 3 - 2 [ 1 4 ]", "1 3 4 - 2 [ 2 4 ]", "2 3 4 - 2 [ 3 4 ]")), set(Files.readAllLines(conv)));
	}

	/** A 0 closes a sequence; the second of two 0 in a row is dropped. */
	@Test
	void convertClospanFormat() throws Exception {
		Path in = dir.resolve("items");
		Files.write(in, Arrays.asList("4", "7", "0", "5", "0", "0", "2", "0"));
		ConvertClospanFormat.main(new String[] { in.toString() });
		assertEquals("4 -1 7 -1 -2\n5 -1 -2\n2 -1 -2\n", Files.readString(Path.of(in + ".clospan")));
	}

	/**
	 * Sequences 1 3, 1 2 3, (empty), 3 1, 2 1 3 at minsup 2: 1 and 3 are in 1 2 4 5, 1 then 3 in
	 * 1 2 5, 2 then 3 in 2 5; 2 alone (2 5) is not closed.
	 */
	@Test
	void mainFcs() throws Exception {
		Path in = dir.resolve("s.seqdata.data");
		Files.write(in, Arrays.asList("1", "3", "0", "1", "2", "3", "0", "0", "3", "1", "0", "2", "1", "3", "0"));
		Files.write(dir.resolve("s.items"), Arrays.asList("c1204", "c1305", "c2211"));
		MainFCS.main(new String[] { in.toString(), "2", dir.resolve("s.items").toString() });
		assertEquals(set(Arrays.asList("c1204 ; : 1 2 4 5", "c2211 ; : 1 2 4 5", "c1204 ; c2211 ; : 1 2 5", "c1305 ; c2211 ; : 2 5")),
				set(Files.readAllLines(Path.of(in + ".2.lat.res"))));
	}

	/** Une commande qui ecrit plus que le tube ne tient se termine, sa sortie passe ; un statut non nul donne null. */
	@Test
	void startCommand() {
		PrintStream out = System.out;
		ByteArrayOutputStream sortie = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sortie));
		try {
			assertEquals("ok", assertTimeoutPreemptively(Duration.ofSeconds(30), () -> MainFCS.StartCommand("seq", "100000")));
		} finally {
			System.setOut(out);
		}
		assertEquals(588895, sortie.size());
		assertNull(MainFCS.StartCommand("false"));
	}

	/**
	 * 123, 123, 13, 23, 123 at 3 sequences (0.55 of 5 for CloSpan): 1 and 2 are in 4 but not closed, as 13
	 * and 23 are; 12 is in 3 as 123 is. MaxSP keeps 123 alone. The renaming that follows each miner
	 * reads another form and prints an error, left as it stands.
	 */
	@Test
	void mainSequences() throws Exception {
		Path in = dir.resolve("seq");
		Files.write(in, Arrays.asList("1 -1 2 -1 3 -1 -2", "1 -1 2 -1 3 -1 -2", "1 -1 3 -1 -2", "2 -1 3 -1 -2", "1 -1 2 -1 3 -1 -2"));
		Files.write(dir.resolve("seq.items"), Arrays.asList("c1", "c2", "c3"));
		todo.MainSequences.main(new String[] { in.toString() });
		assertEquals(Arrays.asList("1 -1 2 -1 3 -1 #SUP: 3 #SID: 1 2 5"), Files.readAllLines(Path.of(in + ".3.maxsp")));
		assertEquals(set(Arrays.asList("1 -1 2 -1 3 -1 #SUP: 3 #SID: 1 2 5", "1 -1 3 -1 #SUP: 4 #SID: 1 2 3 5",
				"2 -1 3 -1 #SUP: 4 #SID: 1 2 4 5", "3 -1 #SUP: 5 #SID: 1 2 3 4 5")), set(Files.readAllLines(Path.of(in + ".0.55.clospan"))));
	}
}
