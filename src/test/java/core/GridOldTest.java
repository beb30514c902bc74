/*
 * Checks GridOld: calculGrille takes its bounds from the data files and sizes cells in kilometres
 * from PAS, and numCase maps points to cells. The grid survives saveToFile and loadFromFile, and
 * toPointList and calculTrajectoires are tried on a northern grid.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GridOldTest {
	@TempDir
	Path dir;

	/** Bornes lues dans les donnees : 0..0.009 degre, soit 1 km de cote, 2 x 2 cellules de 0.5 km. */
	@Test
	void boundsCellsSaveAndLoad() throws Exception {
		Path data = dir.resolve("data");
		Files.createDirectories(data);
		Files.write(data.resolve("taxi1.txt--1.txt"), Arrays.asList("1,2008-05-18,08:00:00,0,0", "1,2008-05-18,08:01:00,0.009,0.009"));
		GridOld g = new GridOld();
		g.PAS = 0.5;
		g.calculGrille(data.toString(), "1", "2");
		assertEquals(2, g.colonnes);
		assertEquals(2, g.lignes);
		// Cells count from 1 from the lowest corner: a larger first coordinate moves one column
		// (2), a larger second one row (3), and a point past xmax gives -1.
		assertEquals(Arrays.asList(1, 2, 3, -1), Arrays.asList(g.numCase(0.001, 0.001), g.numCase(0.008, 0.001), g.numCase(0.001, 0.008), g.numCase(0.02, 0)));
		g.hMap.put(10001, new ArrayList<Integer>(Arrays.asList(1, 2)));
		g.hMapClasses.put(10001, "1");
		g.saveToFile(dir.resolve("s").toString(), 0.5, "1", "2");
		GridOld lue = new GridOld();
		// The saved name adds _g with the step and _c before each class.
		lue.loadFromFile(dir.resolve("s_g0.5_c1_c2").toString());
		assertEquals(g.hMap, lue.hMap);
		assertEquals(2, lue.colonnes);
		assertEquals(0.009, lue.xmax);
	}

	/** Vers 60 degres nord, 0.018 degre de longitude font 1 km : 2 colonnes de 0.5 km. */
	@Test
	void northernGridCellsAndTrajectories() throws Exception {
		Path data = dir.resolve("data");
		Files.createDirectories(data);
		List<String> points = Arrays.asList("1,2008-05-18,08:00:00,0,60", "1,2008-05-18,08:01:00,0.018,60.009");
		Files.write(data.resolve("taxi1.txt--1.txt"), points);
		GridOld g = new GridOld();
		g.PAS = 0.5;
		g.calculGrille(data.toString(), "1", "2");
		assertEquals(2, g.colonnes);
		// Cellule 2 : ligne 0, colonne 1 ; cellule 3 : ligne 1, colonne 0.
		List<Point> p = GridOld.toPointList(new ArrayList<Integer>(Arrays.asList(2, 3)), 2);
		assertEquals(Arrays.asList(0.0, 1.0, 1.0, 0.0), Arrays.asList(p.get(0).getX(), p.get(0).getY(), p.get(1).getX(), p.get(1).getY()));
		// Les points retenus vont dans allTrajectory.txt du repertoire courant.
		Path tous = Path.of("allTrajectory.txt");
		try {
			g.calculTrajectoires(data.toString(), null, null, "1", "2");
			assertEquals(points, Files.readAllLines(tous));
		} finally {
			// Runs even if an assertion fails, so no file stays in the working directory.
			Files.deleteIfExists(tous);
		}
	}
}
