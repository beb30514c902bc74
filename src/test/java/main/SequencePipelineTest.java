/*
 * Runs the sequence chain on small files in a temporary directory. MainComputeGridSeq turns taxi
 * point files into grid-cell sequences. MainGenSeqDataFile and the two utility classes renumber
 * these into sequence files. DetectConceptTypesSeqFCS types mined patterns by how their sequences
 * spread over classes, and GenerateVisuOutputFilesSeq maps those types onto cells. JUnit gives
 * each test a fresh directory, so grilleSeq runs again for every test that needs the grid.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.ClospanFormat;

import static main.ItemsetPipelineTest.ecrire;
import static main.ItemsetPipelineTest.lire;

/**
 * Chaine des sequences : grille avec coupures de deltaT minutes, fichiers de sequences, types des
 * motifs de fcs, directions pour la visualisation.
 */
class SequencePipelineTest {
	@TempDir
	Path dir;

	/** Meme grille 2 x 2 que ItemsetPipelineTest ; taxi 1 : cellules 1, 2, puis 55 minutes plus tard 4, 3. */
	Path grilleSeq() throws Exception {
		Path data = dir.resolve("data");
		Files.createDirectories(data);
		// With bounds 0 to 0.01 on both axes and 2 x 2 cells, these points fall in cells 1, 2, 4
		// and 3. The jump from 08:05 to 09:00 is longer than the 30 passed last to main.
		ecrire(data.resolve("taxi1.txt--1.txt"), "1,2008-05-18,08:00:00,0.001,0.001", "1,2008-05-18,08:05:00,0.006,0.001",
				"1,2008-05-18,09:00:00,0.006,0.006", "1,2008-05-18,09:02:00,0.001,0.006");
		// Taxi 2 spans three minutes, so it has no gap, and each of its two points in cell 2 gives
		// a 2.
		ecrire(data.resolve("taxi2.txt--2.txt"), "2,2008-05-18,08:00:00,0.006,0.001", "2,2008-05-18,08:01:00,0.006,0.001",
				"2,2008-05-18,08:03:00,0.006,0.006");
		ecrire(dir.resolve("config.txt"), "2008-05-17,2008-06-10");
		String res = dir.resolve("res").toString() + "/";
		MainComputeGridSeq.main(new String[] { data.toString(), dir.resolve("config.txt").toString(), "ref", "0.5", "1", "2", "Test",
				res, "0", "0.01", "0", "0.01", "1", "30" });
		// The file name repeats arguments of main ("Test", 0.5, 1, 30), so changing one of them
		// moves the grid file.
		return Path.of(res, "Test_seq_0.5", "Test_seq_0.5_1_30_c1_c2");
	}

	@Test
	void computeGridSeq() throws Exception {
		Path g = grilleSeq();
		// Nine lines come before the sequences. Taxi 1 gives 1 2, then 0 for the gap, then 4 3 and
		// a closing 0.
		assertEquals(Arrays.asList("1 2 0 4 3 0", "2 2 4 0"), lire(g).subList(9, 11));
		// One id for each of the two sequence lines, in the same order.
		assertEquals(Arrays.asList("10001", "20002"), lire(Path.of(g + ".ids")));
	}

	/** Apres une coupure de 55 minutes, le premier point est hors grille : le 0 separe quand meme les sequences. */
	@Test
	void computeGridSeqGapThenOutside() throws Exception {
		Path data = dir.resolve("data");
		Files.createDirectories(data);
		ecrire(data.resolve("taxi1.txt--1.txt"), "1,2008-05-18,08:00:00,0.001,0.001", "1,2008-05-18,08:55:00,0.02,0.02",
				"1,2008-05-18,08:56:00,0.006,0.006");
		String res = dir.resolve("res").toString() + "/";
		// The config path names no file, yet the run must still write the grid.
		MainComputeGridSeq.main(new String[] { data.toString(), dir.resolve("absent").toString(), "ref", "0.5", "1", "2", "Test",
				res, "0", "0.01", "0", "0.01", "1", "30" });
		assertEquals(Arrays.asList("1 0 4 0"), lire(Path.of(res, "Test_seq_0.5", "Test_seq_0.5_1_30_c1_c2")).subList(9, 10));
	}

	@Test
	void genSeqDataFile() throws Exception {
		Path g = grilleSeq();
		MainGenSeqDataFile.main(new String[] { g.toString(), "30" });
		// A cell repeated inside an element is kept once, so taxi 2's 2 2 4 becomes 2 4, and an
		// extra 0 follows the last element.
		assertEquals(Arrays.asList("1", "2", "0", "4", "3", "0", "2", "4", "0", "0"), lire(Path.of(g + ".seqdata")));
		// One class line per element: the two elements from taxi 1 get class 1, the one from taxi
		// 2 gets class 2.
		assertEquals(Arrays.asList("1", "1", "2"), lire(Path.of(g + ".seqdata.classes")));
		// Items are renumbered by first appearance, so cells 1, 2, 4, 3 become 1, 2, 3, 4 and 4 3
		// reads 3 4. The items file lists the cell behind each new number.
		assertEquals(Arrays.asList("1", "2", "0", "3", "4", "0", "2", "3", "0", "0"), lire(Path.of(g + ".seqdata.data")));
		assertEquals(Arrays.asList("1", "2", "4", "3"), lire(Path.of(g + ".seqdata.data.items")));
	}

	/** Un 0 qui ne ferme aucun element est saute, les elements apres le dernier 0 sont fermes : une ligne de classe par sequence. */
	@Test
	void genSequentialDataFileZeros() throws Exception {
		HashMap<Integer, ArrayList<Integer>> hMap = new HashMap<Integer, ArrayList<Integer>>();
		// Elements found here are [4], [5] and [6 7], hence three class lines.
		hMap.put(10001, new ArrayList<Integer>(Arrays.asList(0, 4, 0, 0, 5, 0, 6, 7)));
		util.PatSeqDataUtil.genSequentialDataFile(hMap, dir.resolve("g").toString(), 30);
		assertEquals(Arrays.asList("4", "0", "5", "0", "6", "7", "0", "0"), lire(dir.resolve("g.seqdata")));
		assertEquals(Arrays.asList("1", "1", "1"), lire(dir.resolve("g.seqdata.classes")));
		// plusieurs elements sur une ligne, de part et d'autre d'un 0
		ecrire(dir.resolve("n"), "b a b 0 c", "0");
		util.PatSeqDataUtil.numerotationSeq(dir.resolve("n").toString());
		// b gets 1 and a gets 2, the second b in the same element is dropped, and c gets 3.
		assertEquals(Arrays.asList("1", "2", "0", "3", "0"), lire(dir.resolve("n.data")));
	}

	@Test
	void detectConceptTypesSeqFCS() throws Exception {
		ecrire(dir.resolve("s.lat"), "# fcs", "1 0 2 0 0 1 2", "3 0 0 3 4", "2 0 0 1 3");
		ecrire(dir.resolve("items"), "11", "12", "13");
		ecrire(dir.resolve("classes"), "1", "1", "2", "2");
		DetectConceptTypesSeqFCS.main(new String[] { dir.resolve("s.lat").toString(), dir.resolve("items").toString(), dir.resolve("classes").toString() });
		// Item k maps to line k of the items file, so 1 0 2 0 0 1 2 becomes 11 ; 12 ; : 1 2,
		// keeping the sequence ids after the colon.
		assertEquals(Arrays.asList("11 ; 12 ; : 1 2", "13 ; : 3 4", "12 ; : 1 3"), lire(dir.resolve("s.lat.res")));
		// Line k of the classes file is the class of sequence k. Each item of a pattern gets a
		// line with its sequences, their classes, each class share and a type. All in class 1
		// gives LOST, all in class 2 gives JUMPING, and 0.5 and 0.5 gives LATENT.
		assertEquals(Arrays.asList("11 - 0 [ 1(1) 2(1) ] { 1=1.0 } LOST", "12 - 0 [ 1(1) 2(1) ] { 1=1.0 } LOST",
				"13 - 0 [ 3(2) 4(2) ] { 2=1.0 } JUMPING", "12 - 0 [ 1(1) 3(2) ] { 1=0.5 2=0.5 } LATENT"), lire(dir.resolve("s.lat.res.old.fcs")));
	}

	/** Parts 1/4, 1/2, 1/4 : elles montent puis descendent, donc aucun type, et la visualisation saute la ligne. */
	@Test
	void typesSeqMonteeDescente() throws Exception {
		ecrire(dir.resolve("s.lat"), "# fcs", "1 0 0 1 2 3 4", "2 0 0 1 2 3");
		ecrire(dir.resolve("items"), "1", "2");
		ecrire(dir.resolve("classes"), "1", "2", "2", "3");
		DetectConceptTypesSeqFCS.main(new String[] { dir.resolve("s.lat").toString(), dir.resolve("items").toString(), dir.resolve("classes").toString() });
		// Item 2 lies in sequences of classes 1, 2, 2, so the shares rise from 1/3 to 2/3 and give
		// EMERGING.
		assertEquals(Arrays.asList("1 - 0 [ 1(1) 2(2) 3(2) 4(3) ] { 1=0.25 2=0.5 3=0.25 }",
				"2 - 0 [ 1(1) 2(2) 3(2) ] { 1=0.33333334 2=0.6666667 } EMERGING"), lire(dir.resolve("s.lat.res.old.fcs")));
		// Each grid line is a cell number followed by four x,y points.
		ecrire(dir.resolve("g"), "1|0,0|1,0|0,1|1,1|", "2|1,0|2,0|1,1|2,1|");
		GenerateVisuOutputFilesSeq.main(new String[] { dir.resolve("g").toString(), dir.resolve("s.lat.res.old.fcs").toString() });
		// The single-cell pattern has no next cell, so its direction is NONE.
		assertEquals(Arrays.asList("2 NONE:EMERGING"), lire(dir.resolve("s.lat.res.old.fcs_seq_colortype.txt")));
	}

	/** Les classes se suivent comme des nombres : 9 avant 10, et 10 est la derniere. */
	@Test
	void typesSeqNumberOrder() throws Exception {
		ecrire(dir.resolve("s.lat"), "# fcs", "1 0 0 1 2 3", "2 0 0 3");
		ecrire(dir.resolve("items"), "1", "2");
		// Compared as strings, "10" would sort before "9" and swap the first and last class.
		ecrire(dir.resolve("classes"), "9", "10", "10");
		DetectConceptTypesSeqFCS.main(new String[] { dir.resolve("s.lat").toString(), dir.resolve("items").toString(), dir.resolve("classes").toString() });
		assertEquals(Arrays.asList("1 - 0 [ 1(9) 2(10) 3(10) ] { 9=0.33333334 10=0.6666667 } EMERGING",
				"2 - 0 [ 3(10) ] { 10=1.0 } JUMPING"), lire(dir.resolve("s.lat.res.old.fcs")));
	}

	@Test
	void generateVisuOutputFilesSeq() throws Exception {
		ecrire(dir.resolve("g"), "1|0,0|1,0|0,1|1,1|", "2|1,0|2,0|1,1|2,1|", "3|0,1|1,1|0,2|1,2|");
		// Cells of each pattern come first, in order. The JUMPING pattern appears twice.
		ecrire(dir.resolve("r"), "1 2 - 2 [ 1(1) 2(1) ] { 1=1.0 } LOST", "1 3 - 2 [ 3(2) 4(2) ] { 2=1.0 } JUMPING", "1 3 - 2 [ 3(2) 4(2) ] { 2=1.0 } JUMPING");
		GenerateVisuOutputFilesSeq.main(new String[] { dir.resolve("g").toString(), dir.resolve("r").toString() });
		Set<Set<String>> lignes = new HashSet<Set<String>>();
		// Each line becomes a set of tokens, so neither token order nor a repeat within a line is
		// checked.
		for (String l : lire(dir.resolve("r_seq_colortype.txt")))
			lignes.add(new HashSet<String>(Arrays.asList(l.split(" "))));
		// Cell 2 lies east of cell 1 and cell 3 north of it. So cell 1 gets E for the LOST pattern
		// and N for the JUMPING one, and each pattern's last cell gets NONE.
		assertEquals(new HashSet<Set<String>>(Arrays.asList(new HashSet<String>(Arrays.asList("1", "E:LOST", "N:JUMPING")),
				new HashSet<String>(Arrays.asList("2", "NONE:LOST")), new HashSet<String>(Arrays.asList("3", "NONE:JUMPING")))), lignes);
		assertEquals(3, new HashSet<String>(lire(dir.resolve("r_seq_grille.txt"))).size());
	}

	@Test
	void clospanFormat() throws Exception {
		HashMap<Integer, ArrayList<Integer>> hMap = new HashMap<Integer, ArrayList<Integer>>();
		hMap.put(10001, new ArrayList<Integer>(Arrays.asList(5, 5, 7, 0, 7, 9)));
		ClospanFormat.genSequentialDataFile(hMap, dir.resolve("g").toString(), 30);
		// The repeated 5 is kept once, each element ends with -1 and the sequence with -2. The
		// line really holds two blanks before -2.
		assertEquals(Arrays.asList("5", "7", "-1 7", "9", "-1  -2"), lire(dir.resolve("g.seqdata")));
		// Two class lines, one for each element of the single sequence.
		assertEquals(Arrays.asList("1", "1"), lire(dir.resolve("g.seqdata.classes")));
		ecrire(dir.resolve("n"), "b a b", "c");
		ClospanFormat.numerotationSeq(dir.resolve("n").toString());
		// Here each input line is a whole sequence: items are numbered by first appearance, the
		// second b is dropped, and each line closes with -1 -2.
		assertEquals(Arrays.asList("1 2 -1 -2", "3 -1 -2"), lire(dir.resolve("n.data")));
		assertEquals(Arrays.asList("b", "a", "c"), lire(dir.resolve("n.data.items")));
		ecrire(dir.resolve("p"), "# fcs", "1 0 3 0 0 4 6");
		ClospanFormat.retourNumerotationSeq(dir.resolve("p").toString(), dir.resolve("n.data.items").toString());
		// Items 1 and 3 map through n.data.items to b and c, and the ids 4 6 are kept.
		assertEquals(Arrays.asList("b ; c ; : 4 6"), lire(dir.resolve("p.res")));
	}

	/** Une ligne illisible arrete la conversion, mais les lignes converties avant elle restent. */
	@Test
	void retourNumerotationLignesAvantErreur() throws Exception {
		ecrire(dir.resolve("items"), "11", "12");
		ecrire(dir.resolve("a.lat"), "# fcs", "1 0 2 0 0 1 2", "x 0 0 3");
		ecrire(dir.resolve("b.lat"), "# fcs", "1 0 2 0 0 1 2", "x 0 0 3");
		ecrire(dir.resolve("c"), "1 2 #SUP: 3", "x #SUP: 1");
		util.PatSeqDataUtil.retourNumerotationSeq(dir.resolve("a.lat").toString(), dir.resolve("items").toString());
		ClospanFormat.retourNumerotationSeq(dir.resolve("b.lat").toString(), dir.resolve("items").toString());
		util.PatSeqDataUtil.retourNumerotation(dir.resolve("c").toString(), dir.resolve("items").toString());
		// The line with x stops conversion, so each result keeps only the first pattern. The # fcs
		// header is not copied.
		assertEquals(Arrays.asList("11 ; 12 ; : 1 2"), lire(dir.resolve("a.lat.res")));
		assertEquals(Arrays.asList("11 ; 12 ; : 1 2"), lire(dir.resolve("b.lat.res")));
		assertEquals(Arrays.asList("11 12 #SUP: 3"), lire(dir.resolve("c.res")));
	}
}
