/*
 * Checks MainSimilarityMatrix, which writes a grid's sequences as an ARFF similarity matrix,
 * tested for shape, range and symmetry rather than exact values. Also checks MainClustering, whose
 * printed "id -> cluster" lines are captured from standard output.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Matrice de similarite (FastDTW) puis k-means.
 */
class SimilarityTest {
	@TempDir
	Path dir;

	@Test
	void similarityMatrix() throws Exception {
		StringBuilder longue = new StringBuilder();
		// Forty cells, all within 1 to 100, make a sequence much longer than the 1-cell and 3-cell
		// ones.
		for (int c = 1; c <= 40; c++)
			longue.append(c * 7 % 100 + 1).append(' ');
		Files.write(dir.resolve("g"), Arrays.asList("#pas= 0.5", "#colonnes= 10", "#lignes= 10", "55 ", "1 12 23 ", longue.toString()));
		Files.write(dir.resolve("g.ids"), Arrays.asList("10001", "20001", "30002"));
		MainSimilarityMatrix.main(new String[] { dir.resolve("g").toString(), dir.resolve("r.arff").toString(), "2" });
		List<String> arff = Files.readAllLines(dir.resolve("r.arff"));
		List<String> attributs = new ArrayList<String>();
		for (String l : arff)
			if (l.startsWith("@attribute")) attributs.add(l);
		assertEquals(3, attributs.size());
		List<String> data = arff.subList(arff.indexOf("@data") + 1, arff.size());
		assertEquals(3, data.size());
		for (int i = 0; i < 3; i++) {
			String[] ligne = data.get(i).split(",");
			// Each sequence scores 1.0 against itself. Every value must lie in 0 to 1 and equal
			// its mirror across the diagonal.
			assertEquals("1.0", ligne[i]);
			for (int j = 0; j < 3; j++) {
				double v = Double.parseDouble(ligne[j]);
				assertTrue(v >= 0 && v <= 1, data.get(i));
				assertEquals(ligne[j], data.get(j).split(",")[i]);
			}
		}
	}

	@Test
	void clustering() throws Exception {
		Files.write(dir.resolve("s.arff"), Arrays.asList("@relation Trajectory", "@attribute 10001 numeric", "@attribute 20001 numeric",
				"@attribute 30002 numeric", "@attribute 40002 numeric", "@data", "1.0,0.95,0.1,0.05", "0.95,1.0,0.08,0.1",
				"0.1,0.08,1.0,0.9", "0.05,0.1,0.9,1.0"));
		PrintStream out = System.out;
		ByteArrayOutputStream capture = new ByteArrayOutputStream();
		// Restoring the stream in finally keeps later output out of the buffer even when main
		// throws.
		System.setOut(new PrintStream(capture));
		try {
			MainClustering.main(new String[] { dir.resolve("s.arff").toString(), "2" });
		} finally {
			System.setOut(out);
		}
		HashMap<String, String> cluster = new HashMap<String, String>();
		for (String l : capture.toString().split("\n"))
			if (l.contains(" -> cluster ")) cluster.put(l.split(" -> cluster ")[0], l.split(" -> cluster ")[1].trim());
		assertEquals(4, cluster.size());
		// Cluster numbers are not fixed, so only which ids share a cluster is checked.
		assertEquals(cluster.get("10001"), cluster.get("20001"));
		assertEquals(cluster.get("30002"), cluster.get("40002"));
		assertNotEquals(cluster.get("10001"), cluster.get("30002"));
	}
}
