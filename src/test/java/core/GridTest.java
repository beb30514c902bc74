package core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GridTest {
	/**
	 * Lance depuis la racine du depot, comme le README. Cellules de 0.06 km : 0.000539 degre de latitude,
	 * 0.000682 de longitude vers 37.76 ; 161 colonnes. (37.76, -122.45) : ligne 20, colonne 62, soit
	 * 20*161+62+1 = 3283 ; (37.78, -122.4) : ligne 58, colonne 136, soit 9475 ; (37.8, -122.3) est hors grille.
	 */
	@Test
	void cellsOfTestPoints() {
		PrintStream out = System.out;
		ByteArrayOutputStream capture = new ByteArrayOutputStream();
		System.setOut(new PrintStream(capture));
		try {
			Grid.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		List<String> lignes = Arrays.asList(capture.toString().trim().split("\\R"));
		assertEquals(Arrays.asList("37.7488,-122.492 -> 2", "37.76,-122.45 -> 3283", "37.78,-122.4 -> 9475", "37.8,-122.3 -> -1"),
				lignes.subList(lignes.size() - 4, lignes.size()));
	}

	/** 2 x 2 cellules de 0.5 km vers 60 degres nord : la ligne du bas finit avant xmaxreel, ymaxreel est le bord haut. */
	@Test
	void pointsPastTheirRowOrTheTopAreOutside(@TempDir Path tmp) {
		Grid g = new Grid("T", 0.5, 0, 0.02, 60, 60.01, tmp + "/");
		g.calculGrille();
		assertEquals(Arrays.asList(1, 2, -1, -1), Arrays.asList(g.numCase(0.001, 60.0001), g.numCase(0.0179, 60.0001),
				g.numCase(0.01797, 60.0001), g.numCase(0.001, g.ymaxreel)));
	}
}
