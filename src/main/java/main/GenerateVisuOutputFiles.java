/*
 * Counts, for each grid cell, the pattern types named on the lines of a result file, and picks the
 * most frequent ones. The grid file is read first into a map from cell id to its whole line. Each
 * result line then adds one count per listed cell to a cell-to-type table. Finally each counted
 * cell gets one line with its leading type or tied types in the _colortype.txt file, and its grid
 * line is copied to the _grille.txt file.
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

public class GenerateVisuOutputFiles {
	
	public static void main(String args[]){
	try{
		String grid = args[0];
		String res = args[1];
		
		BufferedReader br = new BufferedReader(new FileReader(grid)); 
		BufferedReader brres = new BufferedReader(new FileReader(res)); 

		BufferedWriter bw4=new BufferedWriter(new FileWriter(res+"_grille.txt"));
		
		HashMap<Integer,String> coord=new HashMap<Integer,String>();
		
		String ligne="";
		String idlu="";
		Integer id=null;

		while (br.ready()){
			ligne=br.readLine();
			if (!ligne.startsWith("#")){
				// The first token, cut at spaces, bars or tabs, must be an integer id. The whole
				// line is stored so it can be written out unchanged later.
				StringTokenizer st=new StringTokenizer(ligne," |\t\n\r");
				idlu=st.nextToken();
				id=new Integer(Integer.parseInt(idlu));
				coord.put(id,ligne);
			}
		}
		br.close();
		
		Hashtable<String, Hashtable<String,Integer>> h=new Hashtable<String,Hashtable<String,Integer>>();
		String idgrid=null;
		String type=null;
		Hashtable<String,Integer> htype=null;
		FileWriter colortypeFile = new FileWriter(res+"_colortype.txt");
		brres.close();
		brres = new BufferedReader(new FileReader(res));
		String line = brres.readLine();
		while(line!=null){
			// Text before " - " lists cell ids, and text after " } " is the type. For example, "12
			// 15 - 3 [ ... } DECREASING" counts one DECREASING for cell 12 and one for cell 15. A
			// line with no type after " } " counts nothing.
			String[] Parts = line.split(" - ");
			String[] eachPart = Parts[0].split(" ");
			String[] colorType = Parts[1].split(" } ");
			int nbCells = eachPart.length;
			if (colorType.length>1)
			for(int a =0; a<nbCells;a++){ 
				idgrid =  eachPart[a];
				// The type is all the text after the first " } ", so anything else left on the
				// line becomes part of the key.
				type = colorType[1];
				if(h.containsKey(idgrid)){
					htype = h.get(idgrid);
					if(htype.containsKey(type)){
						htype.put(type, htype.get(type)+1);
					} else htype.put(type, 1);
				} else {
					htype = new Hashtable<String,Integer>();
					htype.put(type, 1);
					h.put(idgrid, htype);
				}
			}
			line = brres.readLine();
		}
		brres.close();
			Enumeration<String> grids =h.keys();
			while(grids.hasMoreElements()){
				 idgrid=grids.nextElement();
				htype=h.get(idgrid);
				String typeresult = null;
				int max = 0;
				Integer counttype = 0;
				Enumeration<String> types = htype.keys();
					while(types.hasMoreElements()){
						type=types.nextElement();
					 counttype=htype.get(type);
					
					// Ties are joined with a space, so counts DECREASING=2 and LATENT=2 give both
					// names. A later, higher count replaces the whole list. The order of the names
					// follows the Hashtable enumeration.
					if(counttype>max){
						max = counttype;
						typeresult= type;
					} else if(counttype ==max){
						max = counttype;
						typeresult = typeresult +" "+type;
					}
				}		
					colortypeFile.append(idgrid+" - "+typeresult+"\n");
					
				// The id is parsed back to an Integer because the grid map is keyed by Integer,
				// while the counts are keyed by the id text.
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
