/*
 * Lays a grid of square cells, PAS kilometres wide, over a longitude/latitude box and writes the
 * corners of each cell to a file. It also turns taxi GPS files into per-taxi lists of the cells
 * they pass through. calculGrille must run first, because it sets colonnes, lignes, yPas and the
 * real outer bounds xmaxreel and ymaxreel that numCase relies on. calculTrajectoires or
 * calculTrajectoiresSeq then fill hMap, hMapClasses and activeCells by calling numCase on each
 * kept point. saveToFile or saveToFileSeq write those maps plus the visited subset of the grid,
 * and loadFromFile reads a saved trajectory file and its .ids file back into the header fields and
 * hMap.
 */
package core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.TreeSet;

import util.PathAndDate;

public class Grid {
	/**
	 * Cell side in kilometres. The two named constructors copy it into path once, while the output
	 * file names read it again each time they are built.
	 */
	public double PAS = 0.06;// en km
	
	public String city;
	public double xmin;
	public double ymin;
	public double xmax;
	public double ymax;
	
	/**
	 * Largest longitude and latitude reached by any cell corner, set by calculGrille. numCase uses
	 * them instead of xmax and ymax as the outer bounds, because whole cells seldom end exactly on
	 * the requested box.
	 */
	public double xmaxreel;
	public double ymaxreel;
	
	/**
	 * Cell height in degrees of latitude (PAS / 111.32), assigned only by calculGrille.
	 */
	public double yPas;
	/**
	 * Cell ids run from 1 to colonnes*lignes, row by row, starting from the corner at (xmin,
	 * ymin).
	 */
	public int colonnes;
	public int lignes;
	
	/**
	 * Directory name city_PAS under pathresult. calculGrille and the grid-file reads join the two
	 * with no separator, while the trajectory outputs put a slash between them.
	 */
	public String path;
	public String pathresult;
	
	/**
	 * Key built from the taxi number, then 000, then the class, mapped to the ordered cell ids
	 * visited. The Seq variants insert 0 between sequences.
	 */
	public HashMap<Integer, ArrayList<Integer>> hMap;
	
	/**
	 * Same keys as hMap, mapped to the class text taken from the file name.
	 */
	public HashMap<Integer, String> hMapClasses;
	
	/**
	 * Sorted set of each cell id added to any list in hMap. The save methods copy only these cells
	 * into the _grille_trj.txt file.
	 */
	public TreeSet<Integer> activeCells;
	
	/**
	 * Gap in minutes that splits a trajectory, set by calculTrajectoiresSeq and put in
	 * saveToFileSeq's file name. A value of -1 turns splitting off.
	 */
	public long deltaT;
	
	
	/**
	 * Leaves the bounds at -1 and both paths empty, so the bounds must be assigned or loaded
	 * before calculGrille or numCase are used.
	 */
	public Grid(){
		city="defaut";
		
		PAS = 0.06;// en km
		
		xmin = -1;
		ymin = -1;
		xmax = -1;
		ymax = -1;
		
		colonnes = 0;
		lignes = 0;
		
		hMap = new HashMap<Integer, ArrayList<Integer>>();
		hMapClasses = new HashMap<Integer, String>();
		pathresult = "";
		path = "";
		
		 activeCells = new TreeSet<Integer>();
	}

	
	/**
	 * Bounds stay at -1 here. path becomes city_PAS (for example SanFrancisco_0.06), and the last
	 * argument is stored as pathresult.
	 */
	public Grid(String city, double squareLength, String path){
		this.city = city;
		PAS = squareLength;
		xmin = -1;
		ymin = -1;
		xmax = -1;
		ymax = -1;
		
		colonnes = 0;
		lignes = 0;
		
		hMap = new HashMap<Integer, ArrayList<Integer>>();
		hMapClasses = new HashMap<Integer, String>();
		pathresult = path;
		this.path = this.city + '_' + PAS;
		
		activeCells = new TreeSet<Integer>();
	}

	
	/**
	 * Note the argument order: xmin, xmax, ymin, ymax. main builds its grid with this constructor
	 * before calling calculGrille.
	 */
	public Grid(String city, double squareLength, double xmin, double xmax, double ymin, double ymax, String path){
		this.city = city;
		PAS = squareLength;
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
		
		colonnes = 0;
		lignes = 0;
		
		hMap = new HashMap<Integer, ArrayList<Integer>>();
		hMapClasses = new HashMap<Integer, String>();
		pathresult = path;
		this.path = this.city + '_' + PAS;
		
		activeCells = new TreeSet<Integer>();
	}

	
	/**
	 * Creates the directory, writes one line per cell to city_PAS_grille_complete.txt and records
	 * the grid size and real extent in the fields. An IOException is printed and not rethrown, so
	 * fields the failure skipped keep their old values.
	 */
	public void calculGrille() {
		double squareLength = PAS;
		String gridResult = city + "_" + squareLength + "_grille_complete.txt" ;
		
		try {
		    System.out.println(pathresult+path+"/"+gridResult);
			File dir = new File(pathresult+path);
			dir.mkdirs();
			FileWriter gridFile  = new FileWriter(pathresult+path+"/"+gridResult);
			
			// Constants
			double OneDegreeKM = 111.32;
			
			
			// Longitude are more and more near at the pole (shape of the earth)
			// Map projection : "Equirectangular projection"
			
			// How many row/column does the grid had
			double totalLatKM = (ymax-ymin)*OneDegreeKM;
			// Width is measured along the lower edge, at latitude ymin; abs keeps it positive if
			// xmax is below xmin.
			double totalLongKM= Math.abs((xmax-xmin)*(Math.cos(Math.toRadians(ymin))*OneDegreeKM));
			
			// The casts drop the partial cell. A box 0.01 degree tall is 1.1132 km, and
			// 1.1132/0.06 = 18.55, so it gets 18 rows; a box narrower than one cell gives 0 and no
			// line is written.
			int NbColumns = (int)(totalLongKM/squareLength);
			int NbRows = (int)(totalLatKM/squareLength);
			
			
			
			// Used only in the printed summary.
			double totalUsedLongKM=NbColumns*squareLength;
			double totalUsedLatKM=NbRows*squareLength;
			
			// Constant height for each row, the width depends on the latitude
			double OneSquareLat=(squareLength/OneDegreeKM);
			// Kept for numCase, which divides latitude offsets by it; with PAS 0.06 it is about
			// 0.000539 degrees.
			yPas = OneSquareLat;
			double OneSquareLong = 0.0;
			
			
			System.out.println("Grid length : "+squareLength+" km"+
			"\n1 degree = "+OneDegreeKM+" km"+
			"\n\nLongitude limit : "+xmin+" - "+xmax+";       Total length : "+totalLongKM+" km"+
			"\nLatitude limit : "+ymin+" - "+ymax+";  Total length : "+totalLatKM+" km"+
			"\n\nTotal column : "+(totalLongKM/squareLength)+" >> round(column) : "+NbColumns+
			"\nTotal row : "+(totalLatKM/squareLength)+" >> round(row) : "+NbRows+
			"\n\nFor each grid latitude : "+OneSquareLat+" degrees"+
			"\n\nTotal length used : "+totalUsedLongKM+" km"+
			"\nTotal length used : "+totalUsedLatKM+" km\n");
			 
			// Create all rectangle[id] from the rectanglelist  from 1 to N(=NbColumns*NbRows)
			int nbCells=NbColumns*NbRows;
			colonnes = NbColumns;
			lignes = NbRows;
			
		    // Each extreme starts at the opposite end of the double range, so the first corner
		    // sets all four.
		    double latMin = Double.MAX_VALUE;
		    double latMax = -Double.MAX_VALUE;
		    double longMin = Double.MAX_VALUE;
		    double longMax = -Double.MAX_VALUE;
		    int id=0;
		    int x=0;int y=0;
			// Splits the 1-based id into a 0-based column x and row y. With 4 columns, id 4 gives
			// y=1 and m=4=id, so x=4, ending as x=3, y=0; id 5 gives y=1, m=4, x=1 and y=2, ending
			// as x=0, y=1.
			for(id=1;id<=nbCells;id++){
				y=(id/NbColumns);
				int m=(NbColumns*(y));
				if (m==id) x=NbColumns;
				else{
					x=id-m;
					++y;
				}
				x = x-1;
				y = y-1;
				
				//Point C			
			    double latC=ymin+ y*OneSquareLat;																		   
			    // The longitude step is recomputed from each corner's own latitude. C and D share
			    // the step at the lower edge, while A and B use the step at the upper edge, so a
			    // cell is not an exact rectangle in degrees.
			    OneSquareLong = (squareLength/(Math.cos(Math.toRadians(latC)) * OneDegreeKM));
				double longC=xmin+ x*OneSquareLong;
				
				if(latC>latMax){latMax=latC;}
				if(latC<latMin){latMin=latC;}
				if(longC>longMax){longMax=longC;}
				if(longC<longMin){longMin=longC;}
								
				//Point D
				double latD=ymin+ y*OneSquareLat;
			    OneSquareLong = (squareLength/(Math.cos(Math.toRadians(latD)) * OneDegreeKM));
			    double longD=xmin+ x*OneSquareLong + OneSquareLong;

				
				if(latD>latMax){latMax=latD;}
				if(latD<latMin){latMin=latD;}
				if(longD>longMax){longMax=longD;}
				if(longD<longMin){longMin=longD;}
				
				
				//Point A
				double latA=ymin+ y*OneSquareLat + OneSquareLat;
			    OneSquareLong = (squareLength/(Math.cos(Math.toRadians(latA)) * OneDegreeKM));
				double longA=xmin+ x*OneSquareLong;
				
				
				if(latA>latMax){latMax=latA;}
				if(latA<latMin){latMin=latA;}
				if(longA>longMax){longMax=longA;}
				if(longA<longMin){longMin=longA;}		
				
				//Point B
				double latB=ymin+ y*OneSquareLat + OneSquareLat;
				OneSquareLong = (squareLength/(Math.cos(Math.toRadians(latB)) * OneDegreeKM));
			    double longB=xmin+ x*OneSquareLong + OneSquareLong;
				
				
				if(latB>latMax){latMax=latB;}
				if(latB<latMin){latMin=latB;}					
				if(longB>longMax){longMax=longB;}
				if(longB<longMin){longMin=longB;}	
				 //Ecriture du fichier : id|longC,latC|longD,latD|longA,latA|longB,latB|
				
				gridFile.write(
						id+"|"+longC+","+latC+"|"+longD+","+latD+"|"+longA+","+latA+"|"+longB+","+latB+"|"+"\n");		
				
				// Flushing after each line leaves every finished cell on disk if a later write
				// throws.
				gridFile.flush();
			}		
			
            gridFile.close();

            // These come from the drawn corners rather than from xmax and ymax, so they reflect
            // the truncated counts and the latitude-dependent step.
            xmaxreel = longMax;
            ymaxreel = latMax;
            
            System.out.println("ymin: "+latMin+" ymaxreel: "+latMax);
            System.out.println("xmin: "+longMin+" xmaxreel: "+longMax);
            
            System.out.println("#Columns: "+NbColumns+"\n#Rows: "+NbRows);
 
        } catch ( IOException e ) { e.printStackTrace(); }	
    }
	
    
    
		/**
		 * Maps longitude x and latitude y to calculGrille's 1-based cell id, or to -1 when
		 * outside. With 4 columns, a point with ligne 1 and colonne 0 gets 1*4+0+1 = 5, the id
		 * calculGrille gave to x=0, y=1.
		 */
		public int numCase(double x, double y){  
		   double OneDegreeKM = 111.32;
		   // Column width in degrees is taken at the point's latitude, as calculGrille does for
		   // each corner.
		   double xPas = (PAS/(Math.cos(Math.toRadians(y)) * OneDegreeKM));
		   if(x<xmin || x> xmaxreel || y < ymin || y > ymaxreel ){
		      return -1;
		    }
		   // Lower rows end west of xmaxreel and ymaxreel is the top edge, so a column or row
		   // index past the last one is outside the grid too.
		   int ligne = (int)((y-ymin)/(yPas));
		   int colonne = (int)((x-xmin)/(xPas));
		   if(ligne >= lignes || colonne >= colonnes){
		      return -1;
		    }
		
		    return (ligne*colonnes) + colonne + 1;
		}
		
		
		//hMap contient numéros de case pour chaque taxi 
		//hMapClasses contient le numero e la classe des taxis
		//lecture fichier precedent		
		public void calculTrajectoires(String DIR_DATAS, String startDate,String endDate,String numclasse1, String numclasse2) throws ParseException, IOException{
			// Appends cells from each matching taxi file in DIR_DATAS. Points whose date fails
			// PathAndDate.compareDate, or that fall outside the grid, are dropped. A second call
			// adds to the same maps.
			System.out.println(DIR_DATAS);
			File dir = new File(DIR_DATAS);
			File[] files = dir.listFiles(new FilenameFilter(){
		
				 @Override
				 public boolean accept(File dir, String name){
					    if ( 
					       (
					         (name.matches("taxi[0123456789]*.txt-" + numclasse1 + ".txt") && new File(dir, name).length()>0)
					      || (name.matches("taxi[0123456789]*.txt-" + numclasse2 + ".txt") && new File(dir, name).length()>0)
					       || (name.matches("taxi[0123456789]*.txt--" + numclasse1 + ".txt") && new File(dir, name).length()>0) 
					      || (name.matches("taxi[0123456789]*.txt--" + numclasse2 + ".txt") && new File(dir, name).length()>0)
					       )
					       ) {
					        return true;
					    }
					    else   return false;
					}
				});
				
			
			for (File f : files) {
				
			if (f.isDirectory()){
			}
			
			else{
				String fileName=f.getName();
				// Text between the last '-' and the last '.', for example 3 from
				// taxi12.txt--3.txt.
				String classe = fileName.substring(fileName.lastIndexOf("-")+1,fileName.lastIndexOf("."));
				// taxi12.txt-3.txt becomes 12 + 000 + 3 = 120003. The -3 and --3 files of one taxi
				// give the same key, so their cells go into one list.
				int taxi=Integer.parseInt(fileName.substring(fileName.lastIndexOf("i")+1,fileName.indexOf("."))+"000"+classe);
				Scanner sc = new Scanner(f);
		
				String change="";
				
				
				while (sc.hasNextLine()){ // parcourir les lignes du txt
		
					change = sc.nextLine(); // change doit contenir la ligne du txt
				
					// Fields used: [1] is the date for the period test, [3] the longitude and [4]
					// the latitude.
					String[]ligne= change.split(","); 
		
					if (PathAndDate.compareDate(ligne[1],startDate,endDate)){
		
							// The list is created before the grid test, so a taxi with no point in
							// the grid keeps an empty list, which the save methods skip.
							if (!hMap.containsKey(taxi))hMap.put(taxi,new ArrayList<Integer>());
							int num=this.numCase(Double.parseDouble(ligne[3]),Double.parseDouble(ligne[4]));
							if (num!=-1) {
								hMap.get(taxi).add(num);activeCells.add(new Integer(num));
							}
						}
					}
				// Recorded for every accepted file, even one whose points all fell outside the
				// grid.
				hMapClasses.put(taxi, classe);
				sc.close();
						
					}
				}
				
			}

	
	/**
	 * Works like calculTrajectoires, but splits each taxi's list wherever consecutive lines are at
	 * least deltaT minutes apart. The split is marked with 0, which no cell id can take.
	 */
	public void calculTrajectoiresSeq(String DIR_DATAS, String startDate,
			String endDate, String numclasse1, String numclasse2, long deltaT)
			throws ParseException, IOException {
		
		this.deltaT = deltaT;	
		
		File dir = new File(DIR_DATAS);
		File[] files = dir.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				// -[-]* accepts one or more dashes before the class.
				if ((
				(name.matches("taxi[0123456789]*.txt-[-]*" + numclasse1 + ".txt") && new File(dir, name)
						.length() > 0)
						|| (name.matches("taxi[0123456789]*.txt-[-]*"
								+ numclasse2 + ".txt") && new File(dir, name).length() > 0))) {
					return true;
				} else
					return false;
			}
		});

		for (File f : files) {
			if (f.isDirectory()) {
			}

			else {
				String fileName = f.getName();
				String classe = fileName.substring(
						fileName.lastIndexOf("-") + 1, fileName
								.lastIndexOf("."));
				int taxi = Integer.parseInt(fileName.substring(fileName.lastIndexOf("i") + 1, fileName
						.indexOf(".")) + "000" + classe);
				int lineIndex = 0;
				// The gap is measured between consecutive lines of the file, whether or not they
				// passed the date filter or landed in the grid.
				String PrevTime = "";
				Scanner sc = new Scanner(f);

				String change = "";
				// set by a gap, kept until the next point added
				boolean newSequence = false;

				while (sc.hasNextLine()) { // parcourir les lignes du txt

					change = sc.nextLine(); // change doit contenir la ligne du
											// txt
					String[] ligne = change.split(",");
					String datetimes = ligne[1] + " " +ligne[2];
									
					if (lineIndex != 0){
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date d1 = null;
						Date d2 = null;
						try {
								d1 = format.parse(PrevTime);
								d2 = format.parse(datetimes);  
						
								} 
						catch (ParseException e) {
								e.printStackTrace();
								}
						// in milliseconds
						long diff = d2.getTime() - d1.getTime();
						// a gap of at least deltaT minutes starts a new sequence
						if((diff / (60 * 1000)) >= deltaT && deltaT != -1)newSequence = true;
						
					}
					PrevTime = datetimes;
					lineIndex = lineIndex+1;
					
					if (PathAndDate.compareDate(ligne[1], startDate, endDate)) {
						if (!hMap.containsKey(taxi))
							hMap.put(taxi, new ArrayList<Integer>());
						int num = this.numCase(Double.parseDouble(ligne[3]),Double.parseDouble(ligne[4]));
						if (num != -1) {
							// 0 marks the start of a new sequence, also when the points right
							// after the gap were outside the grid or the dates.
							if (newSequence) hMap.get(taxi).add(0);
							// Cleared only when a point is added, so several gaps before the next
							// kept point still give a single 0.
							newSequence = false;
							hMap.get(taxi).add(num);
							activeCells.add(new Integer(num));
						}
					}
				}
				hMapClasses.put(taxi, classe);
				sc.close();

			}
		}

	}


	//transfomrer une liste d'ids de cellules en lignes et colonnes
	public static LinkedList<Point> toPointList(ArrayList<Integer> celluleIds, int colonnes  ){
		// Uses the same id split as calculGrille and passes row then column to Point. A 0
		// separator gives m equal to id, so it comes out as row -1, column colonnes-1.
		LinkedList<Point> res = new LinkedList<Point>();
		Point p=null;
		int x=0;int y=0;
		int id = 0;
		for(Integer i : celluleIds){
			id = i;
			y=((id)/colonnes);
			int m=(colonnes*(y));
			if (m==id) x=colonnes;
			else{
				x=id-m;
				++y;
			}
			x = x-1;
			y = y-1;
			
			p=new Point(y,x);
			res.add(p);
		}
		return res;
	}

 
	/**
	 * Writes three files in one pass over hMap: the grid header with one line of cell ids per
	 * taxi, the keys in .ids and the classes in .classes. Line n of each file therefore describes
	 * the same taxi, and taxis with empty lists appear in none of them.
	 */
	public void saveToFile(int timegranvalue, String c1, String c2) {
		try{
			String output = pathresult+"/"+path+"/"+city+"_"+PAS+"_"+timegranvalue;
				//hMap
				BufferedWriter bw = new BufferedWriter(new FileWriter(output+"_c"+c1+"_c"+c2));
				//hMap ids
				BufferedWriter bw2 = new BufferedWriter(new FileWriter(output+"_c"+c1+"_c"+c2+".ids"));
				//hMap Classes
				BufferedWriter bw3 = new BufferedWriter(new FileWriter(output+"_c"+c1+"_c"+c2+".classes"));
				ArrayList<Integer> liste = null;
				bw.write("#pas= " + PAS + "\n");
				bw.write("#xmin= " + xmin + "\n");
				bw.write("#xmax= " + xmax + "\n");
				bw.write("#ymin= " + ymin + "\n");
				bw.write("#ymax= " + ymax + "\n");

				bw.write("#xmaxreel= " + xmaxreel + "\n");
				bw.write("#ymaxreel= " + ymaxreel + "\n");

				bw.write("#colonnes= " + colonnes + "\n");
				bw.write("#lignes= " + lignes + "\n");
				//pour chaque taxi on recupere la liste des cellules parcourues
				for(Integer i : hMap.keySet()){
					liste = hMap.get(i);
					if (liste.size()>0){
						bw2.write(i+"\n");
						for (Integer c : liste) bw.write(c+" ");
						bw.write("\n");
						bw3.write(hMapClasses.get(i)+"\n");
					}
						
					
				}
				
				bw.close();
				bw2.close();
				bw3.close();
				
				// Copies from the complete grid file only the cells some taxi visited. The first
				// token, split on spaces, '|' and whitespace, is the cell id.
				BufferedReader br = new BufferedReader(new FileReader(pathresult+path+"/"+city+"_"+PAS+"_grille_complete.txt"));
				BufferedWriter bw4 = new BufferedWriter(new FileWriter(output+"_c"+c1+"_c"+c2+"_grille_trj.txt"));
				String ligne="";
				String idlu="";
				Integer id=null;
				while(br.ready()){
					ligne = br.readLine();
					if(!ligne.startsWith("#")){
						StringTokenizer st = new StringTokenizer(ligne," |\t\n\r");
						idlu = st.nextToken();
						id = new Integer(Integer.parseInt(idlu));
						if (activeCells.contains(id))
							bw4.write(ligne+"\n");
					}
				}
				br.close();
				bw4.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	


	/**
	 * Same layout as saveToFile, with deltaT added to the file name and a closing 0 after each
	 * taxi's cells.
	 */
	public void saveToFileSeq(int timegranvalue, String c1, String c2) {
		try {
			String output = pathresult + "/" + path + "/" + city + "_" + PAS	+ "_" + timegranvalue + "_" + deltaT;

			// hMap
			BufferedWriter bw = new BufferedWriter(new FileWriter(output + "_c" + c1 + "_c" + c2));
			// hMap ids
			BufferedWriter bw2 = new BufferedWriter(new FileWriter(output + "_c"+ c1 + "_c" + c2 + ".ids"));
			// hMap Classes
			BufferedWriter bw3 = new BufferedWriter(new FileWriter(output + "_c"+ c1 + "_c" + c2 + ".classes"));
			ArrayList<Integer> liste = null;
			bw.write("#pas= " + PAS + "\n");
			bw.write("#xmin= " + xmin + "\n");
			bw.write("#xmax= " + xmax + "\n");
			bw.write("#ymin= " + ymin + "\n");
			bw.write("#ymax= " + ymax + "\n");

			bw.write("#xmaxreel= " + xmaxreel + "\n");
			bw.write("#ymaxreel= " + ymaxreel + "\n");

			bw.write("#colonnes= " + colonnes + "\n");
			bw.write("#lignes= " + lignes + "\n");
			// pour chaque taxi on recupere la liste des cellules parcourues
			for (Integer i : hMap.keySet()) {
				liste = hMap.get(i);
				if (liste.size() > 0) {
					bw2.write(i + "\n");
					for (Integer c : liste)
						bw.write(c + " ");
					// With the separators from calculTrajectoiresSeq, a line reads for example 12
					// 13 0 40 41 0, so every sequence, the last one included, ends with 0.
					bw.write("0");
					bw.write("\n");
					bw3.write(hMapClasses.get(i) + "\n");
				}

			}

			bw.close();
			bw2.close();
			bw3.close();

			BufferedReader br = new BufferedReader(new FileReader(pathresult	+ path + "/" + city + "_" + PAS	+ "_grille_complete.txt"));
			BufferedWriter bw4 = new BufferedWriter(new FileWriter(output + "_c"+ c1 + "_c" + c2 + "_grille_trj.txt"));
			String ligne = "";
			String idlu = "";
			Integer id = null;
			while (br.ready()) {
				ligne = br.readLine();
				if (!ligne.startsWith("#")) {
					StringTokenizer st = new StringTokenizer(ligne," |\t\n\r");
					idlu = st.nextToken();
					id = new Integer(Integer.parseInt(idlu));
					if (activeCells.contains(id))
						bw4.write(ligne + "\n");
				}
			}
			br.close();
			bw4.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

    // Read the description of a grid from a file
    public void loadFromFile(String input){
	    // Reads the .ids file first, so the nth data line of input can be given the nth taxi key.
	    // Header lines set the grid fields, but yPas and hMapClasses are not set here. Each list
	    // replaces any list already in hMap under the same key.
	    try{
	         BufferedReader b = new BufferedReader(new FileReader(input));		 
	         BufferedReader bids = new BufferedReader(new FileReader(input+".ids"));
		     int numligne = 0;
		     HashMap<Integer,Integer> corr = new HashMap<Integer, Integer>();
	         String donnee="";
	         String ligne="";

		     while (bids.ready()){
		    	  numligne++;
		          donnee="";
		      	  ligne = bids.readLine();
		          StringTokenizer st = new StringTokenizer(ligne," \t\n\r");

		          while(st.hasMoreTokens()){
		            donnee = st.nextToken();
					// When a line holds several tokens, the last one is kept.
					corr.put(numligne,Integer.parseInt(donnee));
				  }
					 
			 }	 
			 bids.close();

			 numligne = 0;
	         while (b.ready()){
                donnee="";
                ligne = b.readLine();
                StringTokenizer st = new StringTokenizer(ligne," \t\n\r");
                
				if (ligne.startsWith("#pas")){
					 st.nextToken();
					 PAS = Double.parseDouble(st.nextToken());
				}else
				if (ligne.startsWith("#xmin")){
					 st.nextToken();
					 xmin = Double.parseDouble(st.nextToken());	
				}else
				if (ligne.startsWith("#xmax=")){
					 st.nextToken();
					 xmax = Double.parseDouble(st.nextToken());
				}else
				if (ligne.startsWith("#ymin")){
					 st.nextToken();
					 ymin = Double.parseDouble(st.nextToken());
				}else
				if (ligne.startsWith("#ymax=")){
					 st.nextToken();
					 ymax = Double.parseDouble(st.nextToken());
				}else 
				if (ligne.startsWith("#xmaxreel")){
					 st.nextToken();	
					 xmaxreel = Double.parseDouble(st.nextToken());
				}else
				if (ligne.startsWith("#ymaxreel")){
					 st.nextToken();
					 ymaxreel = Double.parseDouble(st.nextToken());
				}else
				if (ligne.startsWith("#colonnes")){
					 st.nextToken();
					 colonnes = Integer.parseInt(st.nextToken());
				}else
			   	if (ligne.startsWith("#lignes")){
					 st.nextToken();
				 	 lignes = Integer.parseInt(st.nextToken());
			    }else{
					 // Counts only non-header lines, starting at 1 like the .ids numbering, so the
					 // two files pair up line by line.
					 numligne++;

			    	 ArrayList<Integer> liste = new ArrayList<Integer>();

					 while(st.hasMoreTokens()){
						   donnee = st.nextToken();
						   // Separator zeros written by saveToFileSeq stay in the list.
						   liste.add(Integer.parseInt(donnee));
					 }
						 
					 hMap.put(corr.get(numligne),liste);
				}
		   }
	
		   b.close();
		} catch (IOException e) {
				e.printStackTrace();
				System.err.println(e.getMessage()+e);
		} 
	}
    
    
    /**
     * Builds the San Francisco grid under SanFrancisco_0.06 in the working directory and prints
     * the cell of each point in data/testtrajsf.txt. With these bounds, 0.038669 degrees of
     * latitude is 4.305 km, or 71.7 cells, giving 71 rows. 0.109851 degrees of longitude at
     * 37.7487 degrees is about 9.669 km, giving 161 columns.
     */
    public static void main(String args[]){
		double squareLength=0.06;//en km		
		double xmin=0, xmax=0, ymin=0, ymax=0;
				
		String city = "SanFrancisco";
		if(city.equals("Marseille")){
		xmin=5.363736;
		xmax=5.394843;				
		ymin=43.284480;
		ymax=43.301605;
			
		}
		
		if(city.equals("SanFrancisco")){
			xmin=-122.492833;
			xmax=-122.382982;				
			ymin=37.748705;
			ymax=37.787374;
		}
		if(city.equals("Pekin")){
			xmin=116.344809;
			xmax=116.440585;
			ymin=39.899847;
			ymax=39.948943;
		}
		
		if(city.equals("SaoPaulo")){
			xmin=-46.651144;
			xmax=-46.61853;
			ymin=-23.557541;
			ymax=-23.539684;
			}
												
		Grid grille = new Grid(city, squareLength, xmin, xmax, ymin, ymax,"");				
		grille.calculGrille();    	
		
		try{
			   
             BufferedReader b = new BufferedReader(new FileReader("data/testtrajsf.txt"));
			 String ligne="";
			 String lu="";
			 double x=0, y=0;int id=-1;
	         while (b.ready()){
                 ligne = "";lu="";
                 ligne = b.readLine();
                 if ((ligne!=null) && !ligne.startsWith("#")){
                    StringTokenizer st = new StringTokenizer(ligne,", \t\n\r");
                    // Skips three tokens, then reads the fourth and fifth as longitude and
                    // latitude, matching fields 3 and 4 in calculTrajectoires.
                    lu= st.nextToken();lu= st.nextToken();lu= st.nextToken();lu= st.nextToken();
                    x=Double.parseDouble(lu);
                    lu = st.nextToken();
                    y=Double.parseDouble(lu);
                    id=grille.numCase(x,y);
                    System.out.println(y+","+x+" -> "+id);
                 }
             }
	         b.close();
         } catch (IOException e) { e.printStackTrace(); }

      }
}
