package util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dates de la configuration et formatage des fichiers de donnees.
 */
public class PathAndDate {

	/**
	 * True when the yyyy-MM-dd date lies in [startDate, endDate], both bounds included. A null
	 * bound (no config file) leaves that side open.
	 */
	public static boolean compareDate(String date, String startDate, String endDate) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long d = format.parse(date).getTime();
		if (startDate != null && d < format.parse(startDate).getTime()) return false;
		if (endDate != null && d > format.parse(endDate).getTime()) return false;
		return true;
	}

	/**
	 * Formatage des donnees : each file of dir whose lines hold the date and the time in one field
	 * ("id,yyyy-MM-dd HH:mm:ss,lon,lat") is rewritten in place as "id,yyyy-MM-dd,HH:mm:ss,lon,lat",
	 * the form Grid reads. Files already in that form stay unchanged.
	 */
	public void formatData(String dir) throws IOException {
		for (File f : new File(dir).listFiles()) {
			if (f.isDirectory()) continue;
			List<String> lignes = Files.readAllLines(f.toPath());
			List<String> nouvelles = new ArrayList<String>();
			boolean change = false;
			for (String ligne : lignes) {
				String[] champs = ligne.split(",");
				if (champs.length == 4 && champs[1].trim().contains(" ")) {
					String[] dateheure = champs[1].trim().split(" +");
					ligne = champs[0]+","+dateheure[0]+","+dateheure[1]+","+champs[2]+","+champs[3];
					change = true;
				}
				nouvelles.add(ligne);
			}
			if (change) Files.write(f.toPath(), nouvelles);
		}
	}
}
