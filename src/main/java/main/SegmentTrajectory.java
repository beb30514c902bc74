package main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class SegmentTrajectory {

	public static void main(String[] args) {
		String DIR_DATAS = args[0];
		int nbhours = Integer.parseInt(args[1]);

		File dir = new File(DIR_DATAS);
		// Directories, including the output subfolder, and files without a dash are skipped.
		// listFiles returns null when DIR_DATAS is not a readable directory.
		for (File f : dir.listFiles()) {
			if (!f.isDirectory() && f.getName().contains("-")) {
				String filename = f.getName();
				segment(DIR_DATAS, filename, nbhours);
			}
		}
	}

	public static void segment(String DIR_DATAS, String filename, int nbhours) {
		try {
			// Output
			String filenamebase = filename.substring(0, filename.indexOf("-"));
			// FileWriter does not create folders, so DIR_DATAS/output must already exist.
			String output = DIR_DATAS + "/output/" + filenamebase;

			// filename
			filename = DIR_DATAS + "/" + filename;
			System.out.println(filename);

			// buffer
			BufferedReader b = new BufferedReader(new FileReader(filename));

			// nombre de classes (la derniere est plus courte si nbhours ne divise pas 24)
			int nbclasses = (24 + nbhours - 1) / nbhours;

			// numero du jour, extrait du nom de fichier
			int numjour = Integer.parseInt(filename.substring(filename.lastIndexOf("-") + 1, filename.lastIndexOf(".")));

			// tableau de sorties
			BufferedWriter[] tabw = new BufferedWriter[nbclasses + 1];
			// Slots are indexed 1..nbclasses, and index 0 is never used.
			for (int i = 1; i <= nbclasses; i++) {
				// Numbering continues across days. With nbhours 6 and day 3, the files are
				// numbered 9 to 12.
				int indiceclasse = ((numjour - 1) * nbclasses) + i;
				tabw[i] = new BufferedWriter(new FileWriter(output + "--" + indiceclasse + ".txt"));
			}

			String id = "";
			String date = "";
			String heure = "";
			String lon = "";
			String lat = "";

			while (b.ready()) {
				String ligne = b.readLine();
				// Each line needs five fields: id, date, hour, lon and lat. Fewer throws
				// NoSuchElementException, which these catches do not handle.
				StringTokenizer st = new StringTokenizer(ligne, ",\t\n\r");
				id = st.nextToken();
				date = st.nextToken();
				heure = st.nextToken();
				lon = st.nextToken();
				lat = st.nextToken();

				StringTokenizer st2 = new StringTokenizer(heure, ":");
				int h = Integer.parseInt(st2.nextToken());
				// Only the hour is used. For "14:30:00" with nbhours 6, 14 / 6 gives 2, so the
				// line goes to slot 3.
				int j = h / nbhours + 1;

				tabw[j].write(id + "," + date + "," + heure + "," + lon + "," + lat + "\n");
			}

			b.close();

			for (int i = 1; i <= nbclasses; i++)
				tabw[i].close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
