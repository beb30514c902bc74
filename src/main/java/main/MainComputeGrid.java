package main;

import core.Grid;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import util.PathAndDate;

/**
 * <p>
 * Classe MainComputeGrid
 * </p>
 * 
 */
public class MainComputeGrid {
	/** Indicateur d'affichage */
	public static boolean affichage = false;

	/** Critères de calculs */
	private String CONFIG_FILE;
	private String DIR_DATA;
	private String startDate;
	private String endDate;

	private int nbClusters;
	private int nbThreads;

	/**
	 * Constructeur de la classe MainComputeGrid
	 * 
	 * @param dirdata
	 *            répertoire de données
	 * @param conffile
	 *            fichier de configuration
	 */
	public MainComputeGrid(String dirdata, String conffile) {
		this.DIR_DATA = dirdata;
		this.CONFIG_FILE = conffile;
		startDate = null;
		endDate = null;
		nbClusters = 0;
		nbThreads = 0;
	}

	// --------------------------------------------------------------------------------
	/**
	 * <p>
	 * Lecture du "config_file", extraction des paramètres de calcul.<br>
	 * Alimente les attributs: "startDate", "endDate", "nbClusters",
	 * "nbThreads".
	 * </p>
	 * 
	 * @param CONFIG_FILE
	 *            fichier de configuration
	 * @throws FileNotFoundException
	 *             fichier non trouvé
	 */
	public void ReadConfigFile(String CONFIG_FILE) throws FileNotFoundException {
		// A missing file returns silently, leaving startDate and endDate null and both counts at
		// 0.
		File f = new File(CONFIG_FILE);
		int numline = 0;
		if (!f.exists())
			return;

		try (Scanner sc = new Scanner(f)) {
			while (sc.hasNextLine()) {
				String str[] = sc.nextLine().split(",");
				// Only lines whose first field starts with "#" are skipped. A blank line is not
				// skipped: it counts as a data line and shifts the meaning of the lines after it.
				if (str[0].startsWith("#"))// commentaire
					continue;
				// Meaning comes from position among non-comment lines: 1 is "startDate,endDate", 2 is
				// the number of clusters, 3 is the number of threads, and later lines are ignored. A
				// line with the wrong field count leaves its value at the default. A non-numeric count
				// throws NumberFormatException.
				numline++;
				if (numline == 1) {
					if (str.length == 2) {
						startDate = str[0];
						endDate = str[1];
						System.out.println("startDate: " + startDate + "\n" + "endDate: " + endDate);
					}
				} else if (numline == 2) {
					if (str.length == 1) {
						nbClusters = Integer.parseInt(str[0]);
						System.out.println("Number of clusters: " + nbClusters);
					}
				} else if (numline == 3) {
					if (str.length == 1) {
						nbThreads = Integer.parseInt(str[0]);
						System.out.println("Number of threads: " + nbThreads);
					}
				}
			}
		}
	}

	/**
	 * Programme principal
	 * 
	 * 
	 * @param args
	 *            paramètres d'exécution.<br/>
	 *            Format: dirdata config_file dirreference $pas $classe1
	 *            $classe2 $city dirresult $longouest $longest $latsud $latnord
	 *            $nbrelevegr
	 * @throws Exception
	 *             traitement d'exceptions
	 */
	public static void main(String[] args) throws Exception {
		// At least 13 arguments are needed (indexes 0 to 12). Fewer throws
		// ArrayIndexOutOfBoundsException.
		MainComputeGrid mcg = new MainComputeGrid(args[0], args[1]);
		String output = args[2];
		double pas = Double.parseDouble(args[3]);
		String numclasse1 = args[4];
		String numclasse2 = args[5];
		String city = args[6];
		String pathresult = args[7];

		System.out.println("Debut");

		// --------------------------------------------------------------------
		// ETAPE 1: PRETRAITEMENT AVANT CALCUL
		// - formatage des donnees
		// - recuperation de l'intervalle...[startDate, endDate]
		// --------------------------------------------------------------------
		{
			PathAndDate f = new PathAndDate();
			System.out.println(">> Format et config");
			f.formatData(mcg.DIR_DATA);
			// This must run before step 3, which receives startDate and endDate from the config
			// file.
			mcg.ReadConfigFile(mcg.CONFIG_FILE);
		}

		// --------------------------------------------------------------------
		// ETAPE 2: CALCUL DE LA GRILLE
		// - calcul de la première grille pour la délimitation et le nombre de
		// cases dans la grille(=> structure destination)
		// --------------------------------------------------------------------
		{
			// calcul grille
			System.out.println(">> Calcul de la grille");

			// borne
			double xmin = Double.parseDouble(args[8]);
			double xmax = Double.parseDouble(args[9]);
			double ymin = Double.parseDouble(args[10]);
			double ymax = Double.parseDouble(args[11]);
			// This is read here but only used when the grid is saved in step 4.
			int timegr = Integer.parseInt(args[12]);

			// The bounds come from arguments 8 to 11 in the order xmin, xmax, ymin, ymax, matching
			// longouest, longest, latsud, latnord in the usage line.
			Grid grille = new Grid(city, pas, xmin, xmax, ymin, ymax, pathresult);

			long STARTgrille = System.currentTimeMillis();
			grille.calculGrille();
			long ENDgrille = System.currentTimeMillis();
			// This is wall-clock time in milliseconds around calculGrille alone.
			long gridTime = (ENDgrille - STARTgrille);
			System.out.println("Time (grid) = " + gridTime + " ms");
			System.out.println("Nombre colonnes: " + grille.colonnes + "\nNombre lignes: " + grille.lignes);

			// --------------------------------------------------------------------
			// ETAPE 3: CALCULS DES TRAJECTOIRES
			// -> "remplissage de la destination" par les données connues
			// --------------------------------------------------------------------

			// calcul trajectoires
			System.out.println(">> Calcul des trajectoires sur la grille");

			long STARTtraj = System.currentTimeMillis();
			// startDate and endDate are still null here if the config file was absent or its first
			// data line did not have exactly two fields.
			grille.calculTrajectoires(mcg.DIR_DATA, mcg.startDate, mcg.endDate, numclasse1, numclasse2);
			long ENDtraj = System.currentTimeMillis();
			long trajTime = (ENDtraj - STARTtraj);
			System.out.println("Time (trajectories) = " + trajTime + " ms");

			// --------------------------------------------------------------------
			// ETAPE 4: PERSISTANCE DE LA GRILLE DANS UN FICHIER
			// -> persistance de la grille
			// --------------------------------------------------------------------
			grille.saveToFile(timegr, numclasse1, numclasse2);
		}

		System.out.println("Fin.");
	}

}
