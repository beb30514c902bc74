/*
 * Runs each command of the itemset chain through its main and checks the files it writes. grille
 * builds two taxi files and a config, runs MainComputeGrid and returns the grid file, which
 * computeGrid, formatDataAndDateBounds and genPatternDataFile inspect. The other tests feed small
 * hand-written files to DetectConceptTypes, GenerateVisuOutputFiles, SegmentTrajectory and
 * main.Test. All files are written under the temporary directory.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Chaine des itemsets : grille, transactions, types de motifs, fichiers de visualisation.
 * Grille de test : 0..0.01 degre de longitude et de latitude, cellules de 0.5 km, 2 x 2 cellules
 * (1 et 2 en bas, 3 et 4 en haut).
 */
class ItemsetPipelineTest {
	@TempDir
	Path dir;

	static void ecrire(Path f, String... lignes) throws Exception {
		Files.write(f, Arrays.asList(lignes));
	}

	static List<String> lire(Path f) throws Exception {
		return Files.readAllLines(f);
	}

	static Set<String> ensemble(Path f) throws Exception {
		return new HashSet<String>(lire(f));
	}

	/** Taxi 1 (classe 1) : cellule 4 avant les dates, 1, 2, hors grille, 3 apres les dates ; taxi 2 (classe 2, forme brute) : 2, 4. */
	Path grille(String config) throws Exception {
		Path data = dir.resolve("data");
		Files.createDirectories(data);
		ecrire(data.resolve("taxi1.txt--1.txt"), "1,2008-05-01,08:00:00,0.006,0.006", "1,2008-05-18,08:00:00,0.001,0.001",
				"1,2008-05-18,08:05:00,0.006,0.001", "1,2008-05-18,08:06:00,0.02,0.02", "1,2008-07-01,09:00:00,0.001,0.006");
		// Taxi 2 holds the date and the time in one field, which the run is expected to split in
		// place.
		ecrire(data.resolve("taxi2.txt--2.txt"), "2,2008-05-18 10:00:00,0.006,0.001", "2,2008-05-18 10:03:00,0.006,0.006");
		// A comment line, then the date range, which leaves out the first and last points of taxi
		// 1.
		ecrire(dir.resolve("config.txt"), "# startDate,endDate", "2008-05-17,2008-06-10", "2", "2");
		String res = dir.resolve("res_" + config).toString() + "/";
		MainComputeGrid.main(new String[] { data.toString(), dir.resolve(config).toString(), "ref", "0.5", "1", "2", "Test",
				res, "0", "0.01", "0", "0.01", "1" });
		return Path.of(res, "Test_0.5", "Test_0.5_1_c1_c2");
	}

	@Test
	void computeGrid() throws Exception {
		Path g = grille("config.txt");
		List<String> lignes = lire(g);
		// Five bound lines and two unchecked lines come first, then the column and row counts;
		// cell lines start at index 9.
		assertEquals(Arrays.asList("#pas= 0.5", "#xmin= 0.0", "#xmax= 0.01", "#ymin= 0.0", "#ymax= 0.01"), lignes.subList(0, 5));
		assertEquals(Arrays.asList("#colonnes= 2", "#lignes= 2"), lignes.subList(7, 9));
		// One line per trajectory: taxi 1 keeps cells 1 and 2 once the out-of-range and outside
		// points are dropped, and taxi 2 has 2 and 4.
		assertEquals(Arrays.asList("1 2 ", "2 4 "), lignes.subList(9, 11));
		assertEquals(Arrays.asList("10001", "20002"), lire(Path.of(g + ".ids")));
		// One line per cell line, in the same order: class 1 for taxi 1 and 2 for taxi 2.
		assertEquals(Arrays.asList("1", "2"), lire(Path.of(g + ".classes")));
		List<String> cellules = new ArrayList<String>();
		for (String l : lire(Path.of(g + "_grille_trj.txt")))
			cellules.add(l.substring(0, l.indexOf('|')));
		// Cell 3 is missing, since only a point past the end date falls in it.
		assertEquals(Arrays.asList("1", "2", "4"), cellules);
	}

	@Test
	void formatDataAndDateBounds() throws Exception {
		grille("config.txt");
		assertEquals("2,2008-05-18,10:00:00,0.006,0.001", lire(dir.resolve("data/taxi2.txt--2.txt")).get(0));
		// Sans fichier de configuration, les dates ne sont pas bornees ; le fichier deja formate reste tel quel.
		Path g = grille("absent");
		// Without the config, all four in-grid points of taxi 1 stay, in file order 4, 1, 2, 3.
		assertEquals(Arrays.asList("4 1 2 3 ", "2 4 "), lire(g).subList(9, 11));
	}

	@Test
	void genPatternDataFile() throws Exception {
		Path g = grille("config.txt");
		MainGenPatternDataFile.main(new String[] { g.toString() });
		// Cells 1, 2, 4 become items 1, 2, 3 in the order of the .items file, which maps each item
		// back to its cell by line, so 2 4 turns into 2 3.
		assertEquals(Arrays.asList("1 2 ", "2 3 "), lire(Path.of(g + ".data.data")));
		assertEquals(Arrays.asList("1", "2", "4"), lire(Path.of(g + ".data.data.items")));
	}

	@Test
	void detectConceptTypes() throws Exception {
		// Each line gives the item, its count and the transactions that hold it; line k of classes
		// is the class of transaction k, and line k of items names item k.
		ecrire(dir.resolve("m"), "1 - 2 [ 5 6 ]", "2 - 2 [ 1 2 ]", "3 - 3 [ 1 3 5 ]", "4 - 3 [ 1 3 4 ]", "5 - 3 [ 1 2 3 ]");
		ecrire(dir.resolve("items"), "11", "12", "13", "14", "15");
		ecrire(dir.resolve("classes"), "1", "1", "2", "2", "3", "3");
		DetectConceptTypes.main(new String[] { dir.resolve("m").toString(), dir.resolve("items").toString(), dir.resolve("classes").toString() });
		// 14 is in transactions 1, 3, 4, of classes 1, 2, 2, so its share rises from 1/3 to 2/3,
		// giving EMERGING. 11, found only in the last class, is JUMPING; 12, found only in the
		// first, is LOST; equal shares give LATENT.
		assertEquals(Arrays.asList("11 - 2 [ 5(3) 6(3) ] { 3=1.0 } JUMPING", "12 - 2 [ 1(1) 2(1) ] { 1=1.0 } LOST",
				"13 - 3 [ 1(1) 3(2) 5(3) ] { 1=0.33333334 2=0.33333334 3=0.33333334 } LATENT",
				"14 - 3 [ 1(1) 3(2) 4(2) ] { 1=0.33333334 2=0.6666667 } EMERGING",
				"15 - 3 [ 1(1) 2(1) 3(2) ] { 1=0.6666667 2=0.33333334 } DECREASING"), lire(dir.resolve("m.res")));
	}

	/** Chaque part est comparee a la precedente : des parts qui montent puis descendent (ou l'inverse) n'ont pas de type. */
	@Test
	void detectConceptTypesComparesWithPreviousClass() throws Exception {
		ecrire(dir.resolve("m"), "1 - 4 [ 1 3 4 5 ]", "2 - 5 [ 1 2 3 5 6 ]", "3 - 4 [ 1 3 5 6 ]");
		ecrire(dir.resolve("items"), "11", "12", "13");
		ecrire(dir.resolve("classes"), "1", "1", "2", "2", "3", "3");
		DetectConceptTypes.main(new String[] { dir.resolve("m").toString(), dir.resolve("items").toString(), dir.resolve("classes").toString() });
		// 11 goes 0.25, 0.5, 0.25 and 12 goes 0.4, 0.2, 0.4, so both lines end in a bare trailing
		// space; 13 never falls and ends higher.
		assertEquals(Arrays.asList("11 - 4 [ 1(1) 3(2) 4(2) 5(3) ] { 1=0.25 2=0.5 3=0.25 } ",
				"12 - 5 [ 1(1) 2(1) 3(2) 5(3) 6(3) ] { 1=0.4 2=0.2 3=0.4 } ",
				"13 - 4 [ 1(1) 3(2) 5(3) 6(3) ] { 1=0.25 2=0.25 3=0.5 } EMERGING"), lire(dir.resolve("m.res")));
	}

	/** Les classes se suivent comme des nombres : 9 avant 10, et 10 est la derniere. */
	@Test
	void detectConceptTypesNumberOrder() throws Exception {
		ecrire(dir.resolve("m"), "1 - 3 [ 1 2 3 ]", "2 - 1 [ 3 ]");
		ecrire(dir.resolve("items"), "11", "12");
		ecrire(dir.resolve("classes"), "9", "10", "10");
		DetectConceptTypes.main(new String[] { dir.resolve("m").toString(), dir.resolve("items").toString(), dir.resolve("classes").toString() });
		// As text, 10 would sort before 9; here 9 comes first, so 11 rises from 1/3 to 2/3, and
		// 12, found only in class 10, sits in the last class.
		assertEquals(Arrays.asList("11 - 3 [ 1(9) 2(10) 3(10) ] { 9=0.33333334 10=0.6666667 } EMERGING",
				"12 - 1 [ 3(10) ] { 10=1.0 } JUMPING"), lire(dir.resolve("m.res")));
	}

	@Test
	void generateVisuOutputFiles() throws Exception {
		ecrire(dir.resolve("g"), "1|0,0|1,0|0,1|1,1|", "2|1,0|2,0|1,1|2,1|", "3|0,1|1,1|0,2|1,2|");
		ecrire(dir.resolve("r"), "1 2 - 2 [ 5(3) 6(3) ] { 3=1.0 } JUMPING", "2 - 2 [ 1(1) 2(1) ] { 1=1.0 } LOST",
				"2 - 2 [ 1(1) 3(1) ] { 1=1.0 } LOST");
		GenerateVisuOutputFiles.main(new String[] { dir.resolve("g").toString(), dir.resolve("r").toString() });
		// Cell 2 is JUMPING on the first result line and LOST on the next two, and the expected
		// set holds only LOST. Cell 3 is on no result line, so its grid line is not copied.
		assertEquals(new HashSet<String>(Arrays.asList("1 - JUMPING", "2 - LOST")), ensemble(dir.resolve("r_colortype.txt")));
		assertEquals(new HashSet<String>(Arrays.asList("1|0,0|1,0|0,1|1,1|", "2|1,0|2,0|1,1|2,1|")), ensemble(dir.resolve("r_grille.txt")));
	}

	/** Une ligne sans type apres " } " (parts qui montent et descendent) ne compte pour aucune cellule. */
	@Test
	void generateVisuOutputFilesSkipsLineWithoutType() throws Exception {
		ecrire(dir.resolve("g"), "1|0,0|1,0|0,1|1,1|", "2|1,0|2,0|1,1|2,1|");
		ecrire(dir.resolve("r"), "1 2 - 4 [ 1(1) 3(2) 4(2) 5(3) ] { 1=0.25 2=0.5 3=0.25 } ", "2 - 2 [ 1(1) 2(1) ] { 1=1.0 } LOST");
		GenerateVisuOutputFiles.main(new String[] { dir.resolve("g").toString(), dir.resolve("r").toString() });
		// Cell 1 is only on the untyped line, so neither output holds it.
		assertEquals(Arrays.asList("2 - LOST"), lire(dir.resolve("r_colortype.txt")));
		assertEquals(Arrays.asList("2|1,0|2,0|1,1|2,1|"), lire(dir.resolve("r_grille.txt")));
	}

	@Test
	void segmentTrajectory() throws Exception {
		Files.createDirectories(dir.resolve("output"));
		ecrire(dir.resolve("taxi1.txt-1.txt"), "1,2008-05-17,01:10:00,0.1,0.2", "1,2008-05-17,13:00:00,0.3,0.4");
		ecrire(dir.resolve("taxi2.txt-2.txt"), "2,2008-05-18,23:59:00,0.5,0.6");
		SegmentTrajectory.main(new String[] { dir.toString(), "12" });
		assertEquals(Arrays.asList("1,2008-05-17,01:10:00,0.1,0.2"), lire(dir.resolve("output/taxi1.txt--1.txt")));
		assertEquals(Arrays.asList("1,2008-05-17,13:00:00,0.3,0.4"), lire(dir.resolve("output/taxi1.txt--2.txt")));
		// Slots of 12 hours are numbered across days, with the second day starting at 3, and an
		// empty slot 3 file is still written for taxi 2.
		assertEquals(Arrays.asList(), lire(dir.resolve("output/taxi2.txt--3.txt")));
		assertEquals(Arrays.asList("2,2008-05-18,23:59:00,0.5,0.6"), lire(dir.resolve("output/taxi2.txt--4.txt")));
	}

	/** Tranches de 5 heures : 20 h a 23 h forment une cinquieme tranche, plus courte. */
	@Test
	void segmentTrajectoryUnevenSlots() throws Exception {
		Files.createDirectories(dir.resolve("output"));
		ecrire(dir.resolve("taxi1.txt-1.txt"), "1,2008-05-17,19:00:00,0.1,0.2", "1,2008-05-17,23:30:00,0.3,0.4");
		SegmentTrajectory.main(new String[] { dir.toString(), "5" });
		assertEquals(Arrays.asList("1,2008-05-17,19:00:00,0.1,0.2"), lire(dir.resolve("output/taxi1.txt--4.txt")));
		// 19:00 falls in 15..20, slot 4; 23:30 falls in the shorter 20..24, slot 5.
		assertEquals(Arrays.asList("1,2008-05-17,23:30:00,0.3,0.4"), lire(dir.resolve("output/taxi1.txt--5.txt")));
	}

	@Test
	void listClassFiles() throws Exception {
		for (String f : new String[] { "taxi1.txt--1.txt", "taxi1.txt--2.txt", "taxi2.txt--3.txt", "taxi2.txt-3.txt" })
			ecrire(dir.resolve(f), "");
		PrintStream out = System.out;
		ByteArrayOutputStream capture = new ByteArrayOutputStream();
		System.setOut(new PrintStream(capture));
		try {
			main.Test.main(new String[] { dir.toString(), "1", "3" });
		} finally {
			System.setOut(out);
		}
		// Arguments 1 and 3 pick exactly those slot numbers, not the range between them: --2 is
		// left out, and taxi2.txt-3.txt, with one dash, is ignored.
		assertEquals(new HashSet<String>(Arrays.asList("taxi1.txt--1.txt", "taxi2.txt--3.txt")), new HashSet<String>(Arrays.asList(capture.toString().trim().split("\\s+"))));
	}
}
