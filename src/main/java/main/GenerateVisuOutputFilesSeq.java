/*
 * Like the per-cell type count, but it splits each cell's counts by the direction from that cell
 * to the next cell in the pattern. The grid file is mapped from cell id to line. Each result line
 * then walks its cells in order and calls direction, which calls centre on both cells, and counts
 * the type under that cell and that direction. Each counted cell then gets one line in
 * _seq_colortype.txt listing every direction with its leading types, and its grid line is copied
 * to _seq_grille.txt.
 */
package main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class GenerateVisuOutputFilesSeq {
	
	/**
	 * Returns "lat:lon". Each coordinate is the sum over the "lon,lat" points after the id token,
	 * divided by a fixed 4 whatever the number of points. Example: points 0,0 2,0 2,2 0,2 give
	 * "1.0:1.0". A line starting with # gives "0.0:0.0".
	 */
	public static String centre(String cell){
		String res=null;
		String ligne=cell;
		StringTokenizer st=null;
		String point = null;
		StringTokenizer st2=null;
		String lon=null, lat=null;
		double totallon=0,totallat=0;
		double lonmoy=0,latmoy=0;

		if (!ligne.startsWith("#")){
			st=new StringTokenizer(ligne," |\t\n\r");
			st.nextToken();
			
				while(st.hasMoreTokens()){
					point=st.nextToken();
					
					st2=new StringTokenizer(point," ,\t\n\r");
					lon=st2.nextToken();
					
					lat=st2.nextToken();
					totallon=totallon+Double.parseDouble(lon);
					totallat=totallat+Double.parseDouble(lat);
				}
				
				// moyenne sur les quatre sommets de la cellule
				lonmoy=totallon/4;
				
				latmoy=totallat/4;
		}
		res=latmoy+":"+lonmoy;
		return res;
	}
	
	/**
	 * Compares the centres of the two cells. It writes N or S when cell2 has a greater or smaller
	 * latitude, then E or W by longitude. So a greater latitude and greater longitude give "NE",
	 * and the same latitude with a greater longitude gives "E". Equal centres give "NONE".
	 */
	public static String direction(Integer cell1, Integer cell2, HashMap<Integer,String> coord){
		String res="";
		
		String centre1 = centre(coord.get(cell1));
		String[] coord1 = centre1.split(":");
		double lat1=Double.parseDouble(coord1[0]);
		double long1 =Double.parseDouble(coord1[1]);
		
		String centre2 = centre(coord.get(cell2));
		String[] coord2 = centre2.split(":");
		double lat2=Double.parseDouble(coord2[0]);
		double long2 =Double.parseDouble(coord2[1]);
		if(lat1==lat2&&long1==long2)
			res="NONE";
		else {
			if(lat2>lat1) res+="N";
			else if(lat2<lat1) res+="S";
		
			if(long2>long1) res+="E";
			else if(long2<long1) res+="W";
		}
		return res;
	}
	
	public static void main(String args[]){
	try{
		String grid = args[0];
		String res = args[1];
		
		BufferedReader br = new BufferedReader(new FileReader(grid)); 
		BufferedReader brres = new BufferedReader(new FileReader(res)); 

		BufferedWriter bw4=new BufferedWriter(new FileWriter(res+"_seq_grille.txt"));
	
		HashMap<Integer,String> coord=new HashMap<Integer,String>();
		
		String ligne="";
		String idlu="";
		Integer id=null;

		while (br.ready()){
			ligne=br.readLine();
			if (!ligne.startsWith("#")){
				StringTokenizer st=new StringTokenizer(ligne," |\t\n\r");
				idlu=st.nextToken();
				id=new Integer(Integer.parseInt(idlu));
				coord.put(id, ligne);
			}
		}
		br.close();
		
		Hashtable<String, Hashtable<String,Hashtable<String,Integer>>> h=new Hashtable<String,Hashtable<String,Hashtable<String,Integer>>>();
		String idgrid=null;
		String type=null;
		Hashtable<String,Hashtable<String,Integer>> hdirection=null;
		Hashtable<String,Integer> htype=null;
		FileWriter colortypeFile = new FileWriter(res+"_seq_colortype.txt");
			while(brres.ready()){
			
				 ligne=brres.readLine();
				String[] Parts = ligne.split(" - ");
				String[] eachPart = Parts[0].split(" ");
				String[] colorType = Parts[1].split(" } ");
				int nbCells = eachPart.length;
				String direction="";
				// A line with no type after " } " counts nothing.
				if (colorType.length>1)
				for(int a =0; a<nbCells;a++){
					idgrid =  eachPart[a];
					// The last cell has no successor and takes NONE, the same key used for a step
					// between cells with equal centres. Example: "4 7 - ..." counts its type for
					// cell 4 under direction(4,7) and for cell 7 under NONE.
					if(a==nbCells-1)
						direction="NONE";
					else direction=direction(new Integer(idgrid), new Integer(eachPart[a+1]),coord);
						type = colorType[1];
						// The nested tables are created on first use, in the order cell,
						// direction, type count, so each level exists before the count is
						// incremented.
						if(h.containsKey(idgrid)){
							hdirection=h.get(idgrid);
					
							if(hdirection.containsKey(direction)){
								htype = hdirection.get(direction);
								if(htype.containsKey(type)){
									htype.put(type, htype.get(type)+1);
								} else htype.put(type, 1);
							} else {
									htype=new Hashtable<String,Integer>();
									htype.put(type, 1);
									hdirection.put(direction, htype);
								}
				
				
						} else {
									htype = new Hashtable<String,Integer>();
									hdirection=new Hashtable<String,Hashtable<String,Integer>>();		
									htype.put(type, 1);
									hdirection.put(direction, htype);
									h.put(idgrid, hdirection);
						}
				
				}
			
		}
			brres.close();
		
			Enumeration<String> grids =h.keys();
			while(grids.hasMoreElements()){
				 idgrid=grids.nextElement();
				 // The cell id opens its output line, and each direction adds a space-separated
				 // "direction:types" entry after it.
				 colortypeFile.append(idgrid);
				 hdirection=h.get(idgrid);
				 String direction = null;
				 Enumeration<String> directions =hdirection.keys();
				 while(directions.hasMoreElements()){
					 direction = directions.nextElement();
					 htype=hdirection.get(direction);
					String typeresult = null;
					int max = 0;
					Integer counttype = 0;
					Enumeration<String> types = htype.keys();
						while(types.hasMoreElements()){
							type=types.nextElement();
						 counttype=htype.get(type);
					
						if(counttype>max){
							max = counttype;
							typeresult= type;
						} else if(counttype ==max){
							max = counttype;
							// Within one direction, ties are joined by commas, so a line can read
							// "12 NE:EMERGING N:LATENT,LOST". Both the directions and the types
							// follow the Hashtable enumeration order.
							typeresult = typeresult +","+type;
						}
					}		
						colortypeFile.append(" "+direction+":"+typeresult);
				 }
				colortypeFile.append("\n");
				bw4.write(coord.get(new Integer(Integer.parseInt(idgrid)))+"\n");
				colortypeFile.flush();
				bw4.flush();
		
				
			}
			colortypeFile.close();
				bw4.close();
			
	} catch(IOException ex)  {
	    ex.printStackTrace();
	}
}
}
