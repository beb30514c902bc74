/*
 * Builds a regular grid over GPS points read from comma-separated trajectory files, where fields 3
 * and 4 are longitude and latitude and field 1 a date, and turns each taxi's points into a
 * sequence of cell numbers. calculGrille or loadFromFile must run first, because numCase reads the
 * bounds and the column and row counts they set. calculTrajectoires then fills hMap and
 * hMapClasses through numCase, and saveToFile writes them together with the grid metadata.
 * loadFromFile reads that output back, and toPointList maps cell numbers to (row, column) pairs.
 */
package core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

import util.PathAndDate;

public class GridOld {
	/**
	 * Cell side in kilometres, since calculGrille divides spans in kilometres by it.
	 */
	public double PAS = 0.06; //la taile de cellule

	// ici on calcule min et max de latitude et longitude
	public double xmin = -1;
	/**
	 * All four bounds start at -1, and calculGrille reads xmin still being -1 as no point read
	 * yet.
	 */
	public double ymin = -1;
	public double xmax = -1;
	public double ymax = -1;

	public int colonnes = 0; // le nombre de colonnes de ma grille
	public int lignes = 0; // le nombre de lignes de ma grille

	// la hmap contient une liste de cellules dont le fichier est servi pour
	// calculer la cellule
	public HashMap<Integer, ArrayList<Integer>> hMap = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * hMap maps a taxi key to its cell numbers in reading order; this map gives the class string
	 * for the same key, so both maps share keys.
	 */
	public HashMap<Integer, String> hMapClasses = new HashMap<Integer, String>();

	// cette methode sert pour calculer les bornes
	public void calculGrille(String DIR_DATAS, String numclasse1, String numclasse2) throws FileNotFoundException, ParseException {
		File dir = new File(DIR_DATAS);

		for (File f : dir.listFiles()) {
			if (!f.isDirectory()) {
				// trajectoires
				try (Scanner sc = new Scanner(f)) {
					while (sc.hasNextLine()) {
						// Each line needs at least five comma-separated fields, or the index into
						// ligne throws.
						String[] ligne = sc.nextLine().split(",");
						
						double xtmp = Double.parseDouble(ligne[3]);
						double ytmp = Double.parseDouble(ligne[4]);
						if (ytmp == 43.04467){
							System.out.println(xtmp+" "+ytmp);
						}
						// premiere boucle tres possible (1ere valeur)
						if (xmin == -1) {
							xmax = xtmp;
							xmin = xtmp;
							ymax = ytmp;
							ymin = ytmp;
						} else {
							int flagX = 0;
							int flagY = 0;

							// A point widens a bound only if it lies less than 0.25 degrees beyond
							// it, so with xmax 13.5 a point at 13.7 raises xmax but one at 13.8 is
							// left out and later gets -1 from numCase.
							double erreur = 0.25;
							if (xtmp > xmax && xtmp < (xmax + erreur)) {
								flagX = 1;
							} else if (xtmp < xmin && xtmp > (xmin - erreur)) {
								flagX = 2;
							}
							if (ytmp > ymax && ytmp < (ymax + erreur)) {
								flagY = 1;
							} else if (ytmp < ymin && ytmp > (ymin - erreur)) {
								flagY = 2;
							}
							
								if (flagX == 1) {
									xmax = xtmp;
								} else if (flagX == 2) {
									xmin = xtmp;
								}
								if (flagY == 1) {
									ymax = ytmp;
								} else if (flagY == 2) {
									ymin = ytmp;
								}
						}
						

					}

				}
			}
		}

		// Degree spans become kilometres at 111.32 km per degree.
		double y = ((ymax - ymin) * 111.32); // distance y
		// The longitude span is scaled by the cosine of the mean latitude.
		double x = Math.abs(((xmax - xmin) * (111.32 * Math.cos((((ymax + ymin) / 2) * Math.PI) / 180))));
		System.out.println("LONGITUDE:\txmin=" + this.xmin + "\txmax=" + this.xmax + "\nLATITUDE:\tymin=" + this.ymin + "\tymax=" + this.ymax);
		System.out.println(x);
		System.out.println(y);
		// The cast truncates, so a partial cell is dropped: a 0.5 km span with PAS 0.06 gives
		// 8.33, hence 8 columns.
		colonnes = (int) (x / PAS);
		lignes = (int) (y / PAS);
	}

	// cette methode sert pour recuperer un numer de cellule a partir d'un point
	// (longitude, latitude)
	public int numCase(double x, double y) {
		// Cell sizes here are in degrees, the bounds split evenly into colonnes and lignes, so a
		// cell can be wider than PAS after the counts were truncated.
		double xPas = (xmax - xmin) / colonnes;
		double yPas = (ymax - ymin) / lignes;
		if (x < xmin || x > xmax || y < ymin || y > ymax) {
			return -1;
		} else {
			// xmax and ymax come from the data points: a point on them goes to the last row or column
			int numligne = Math.min((int) ((y - ymin) / yPas), lignes - 1);
			// Example: with xmin 0, xmax 1 and 4 columns, x = 1 gives (int)(1 / 0.25) = 4, clamped
			// to column 3.
			int numColonne = Math.min((int) ((x - xmin) / xPas), colonnes - 1);
			// Cells are numbered from 1, row by row starting at ymin: with colonnes 4, row 1 and
			// column 1 give 1*4 + 1 + 1 = 6.
			return numligne * colonnes + numColonne + 1;
		}
	}

	// cette methode sert pour calculer les trajectoires
	public void calculTrajectoires(String DIR_DATAS, String startDate, String endDate, final String numclasse1, final String numclasse2) throws ParseException, IOException {

		File dir = new File(DIR_DATAS);
		String filename;
		int taxi;
		// Every line whose date passes the range check is copied to allTrajectory.txt in the
		// working directory, including points outside the grid.
		FileWriter testFile = new FileWriter("allTrajectory.txt");
		File files[] = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Only non-empty files named like taxi<digits>.txt--<class>.txt, for one of the
				// two classes, are kept.
				if ((name.matches("taxi[0123456789]*.txt--" + numclasse1 + ".txt") && new File(dir, name).length() > 0)
						|| (name.matches("taxi[0123456789]*.txt--" + numclasse2 + ".txt") && new File(dir, name).length() > 0)) {
					return true;
				} else {
					return false;
				}
			}
		});
		String classe;
		for (File f : files) {
			if (!f.isDirectory()) {
				// trajectoires
				filename = f.getName();
				// For taxi12.txt--3.txt the class is 3, the text between the last '-' and the last
				// '.', and the key joins 12, 000 and 3 into 120003, so one taxi gets a separate
				// key per class.
				classe = filename.substring(filename.lastIndexOf("-") + 1, filename.lastIndexOf("."));
				taxi = Integer.parseInt(filename.substring(filename.lastIndexOf("i") + 1, filename.indexOf(".")) + "000" + classe);
				Scanner sc = new Scanner(f);
				while (sc.hasNextLine()) {
					String change=sc.nextLine();
					String[] ligne = change.split(",");

					// compareDate decides whether the date in field 1 falls within startDate and
					// endDate.
					if (PathAndDate.compareDate(ligne[1], startDate, endDate) == true) {
						testFile.append(change+"\n");
						// The key is created on the first in-range line even if none of its points
						// lands in the grid, so a taxi can map to an empty list.
						if (!hMap.containsKey(taxi))
							hMap.put(taxi, new ArrayList<Integer>());

						int num = numCase(Double.parseDouble(ligne[3]), Double.parseDouble(ligne[4]));
						if (num != -1) {
							hMap.get(taxi).add(num);
						}
					}

				}

				// The class is recorded for every kept file, even one with no in-range line.
				hMapClasses.put(taxi, classe);
				sc.close();
			}
		}
		testFile.flush();
		testFile.close();
	}

	// cette methode sert pour calculer une trajectoire
	public void calculSpecificTrajectoires(String filename, String startDate, String endDate) throws FileNotFoundException, ParseException, IOException {

		// Writes one line per in-range point that falls in the grid to the input path with
		// _result.txt appended; points outside the grid are skipped.
		try (BufferedReader br = new BufferedReader(new FileReader(filename));
				FileWriter testFile = new FileWriter(filename+"_result.txt")) {
			String line = br.readLine();
			while (line != null) {
				String[] ligne = line.split(",");

				if (PathAndDate.compareDate(ligne[1], startDate, endDate) == true) {
					int num = numCase(Double.parseDouble(ligne[3]), Double.parseDouble(ligne[4]));
					if (num != -1) {
						testFile.append(num+ " - 50 [ "+Double.parseDouble(ligne[3])+" "+ Double.parseDouble(ligne[4])+ " ] { 2=0.42 3=0.58 } EMERGING\n");
						
					}
				}

				line = br.readLine();
			}
			testFile.flush();
			testFile.close();
			
		}catch (IOException e) {
			throw e;
		}

		
	}

	// convertit une liste de numeros de cellules en points (ligne, colonne)
	public static LinkedList<Point> toPointList(ArrayList<Integer> celluleIds, int colonnes) {
		// Inverts numCase: for id 6 and colonnes 4, the row is (6-1)/4 = 1 and the column 5 - 4 =
		// 1, built as Point(row, column).
		LinkedList<Point> res = new LinkedList<Point>();
		Point p = null;
		int x = 0;
		int y = 0;
		for (Integer i : celluleIds) {
			y = (i - 1) / colonnes;
			x = (i - 1) - (colonnes * y);
			p = new Point(y, x);
			res.add(p);
		}
		return res;
	}

	public void saveToFile(String output, double pas, String c1, String c2) {
		try {

			// The three files share a base name built from the step and both classes; the pas
			// argument only names them, while the header stores the field PAS.
			BufferedWriter bw = new BufferedWriter(new FileWriter(output + "_g" + pas + "_c" + c1 + "_c" + c2));
			BufferedWriter bw2 = new BufferedWriter(new FileWriter(output + "_g" + pas + "_c" + c1 + "_c" + c2 + ".ids"));
			BufferedWriter bw3 = new BufferedWriter(new FileWriter(output + "_g" + pas + "_c" + c1 + "_c" + c2 + ".classes"));
			// ecriture des metadonnees de la grille dans le fichier
			ArrayList<Integer> liste = null;
			bw.write("#pas= " + PAS + "\n");
			bw.write("#xmin= " + xmin + "\n");
			bw.write("#xmax= " + xmax + "\n");
			bw.write("#ymin= " + ymin + "\n");
			bw.write("#ymax= " + ymax + "\n");
			bw.write("#colonnes= " + colonnes + "\n");
			bw.write("#lignes= " + lignes + "\n");
			// All three files are written in the same key order, so line k of .ids, line k of
			// .classes and the k-th cell line refer to one taxi; that order is the HashMap's
			// iteration order.
			for (Integer i : hMap.keySet()) {
				liste = hMap.get(i);

				bw2.write(i + "\n");
				for (Integer c : liste) {
					bw.write(c + " ");
				}

				bw.write("\n");
				bw3.write(hMapClasses.get(i) + "\n");
			}

			bw.close();
			bw2.close();
			bw3.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Format du mémoire exemple
	/**
	 * #pas= 0.3 #xmin= 13.09558 #xmax= 13.800008 #ymin= 52.3367 #ymax=
	 * 52.679337 #colonnes= 24 #lignes= 24 ligne1 : 17 18 41 43 44 ligne2 : 6 7
	 * 17 ...
	 */

	public void loadFromFile(String input) {
		try {

			// Expects the pair written by saveToFile: the grid file and its .ids file.
			BufferedReader b = new BufferedReader(new FileReader(input));
			BufferedReader bids = new BufferedReader(new FileReader(input + ".ids"));
			// recuperation des metadatas du ficher
			int numligne = 0;

			HashMap<Integer, Integer> corr = new HashMap<Integer, Integer>();
			// Line n of the .ids file gives the key for the n-th non-header line of the grid file;
			// if a line holds several tokens, the last one is kept.
			while (bids.ready()) {
				numligne++;
				String donnee = "", ligne;
				ligne = bids.readLine();
				StringTokenizer st = new StringTokenizer(ligne, " \t\n\r");
				while (st.hasMoreTokens()) {
					donnee = st.nextToken();
					corr.put(numligne, Integer.parseInt(donnee));
				}
			}
			bids.close();
			numligne = 0;
			// Lines starting with a header label set the grid fields from the token after the
			// label; every other line is a list of cell numbers.
			while (b.ready()) {
				String donnee = "", ligne;
				ligne = b.readLine();
				StringTokenizer st = new StringTokenizer(ligne, " \t\n\r");
				if (ligne.startsWith("#pas")) {
					st.nextToken();
					PAS = Double.parseDouble(st.nextToken());
					continue;
				} else if (ligne.startsWith("#xmin")) {
					st.nextToken();
					xmin = Double.parseDouble(st.nextToken());
					continue;
				} else if (ligne.startsWith("#xmax")) {
					st.nextToken();
					xmax = Double.parseDouble(st.nextToken());
					continue;
				} else if (ligne.startsWith("#ymin")) {
					st.nextToken();
					ymin = Double.parseDouble(st.nextToken());
					continue;
				} else if (ligne.startsWith("#ymax")) {
					st.nextToken();
					ymax = Double.parseDouble(st.nextToken());
					continue;
				} else if (ligne.startsWith("#colonnes")) {
					st.nextToken();
					colonnes = Integer.parseInt(st.nextToken());
					continue;
				} else if (ligne.startsWith("#lignes")) {
					st.nextToken();
					lignes = Integer.parseInt(st.nextToken());
					continue;
				}

				numligne++;
				ArrayList<Integer> liste = new ArrayList<Integer>();
				while (st.hasMoreTokens()) {
					donnee = st.nextToken();
					liste.add(Integer.parseInt(donnee));

				}

				// hMap is not cleared first, so loading into an object that already holds data
				// merges the keys.
				hMap.put(corr.get(numligne), liste);
			}

			b.close();

		} catch (IOException e) {
			e.printStackTrace();
			System.err.println(e.getMessage() + e);
		}
	}

}
