/*
 * Writes integer item data in a text layout that ends each sequence with -1 and the data with -2,
 * and maps items to and from names. genSequentialDataFile turns a map of id to item list into
 * sequences, with id and class side files. numerotationSeq numbers string items and keeps their
 * names in a .data.items file whose line n names item n. retourNumerotationSeq reads that file to
 * put names back into a pattern file.
 */
package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class ClospanFormat {
   
   /**
    * Walks the map once, in the HashMap's own key order, writing each key to .seqids, items one
    * per line to .seqdata, and one class line for each -1 marker, so markers, class lines and
    * numseq always agree. Each 0 ends a sequence, even an empty one when two 0s meet, and an empty
    * list gives one empty sequence.
    */
   public static void genSequentialDataFile(HashMap<Integer,ArrayList<Integer>> hMap, String output,long deltat){
		try {
		   	BufferedWriter bw = new BufferedWriter(new FileWriter(output + ".seqdata"));	   	
		   	BufferedWriter bw2 = new BufferedWriter(new FileWriter(output + ".seqids"));
			BufferedWriter bw3 = new BufferedWriter(new FileWriter(output + ".seqdata.classes"));
			String idtaxi = "";
			int numseq = 0;
			String classe = "";
			ArrayList<Integer> liste = null;
			for(Integer i:hMap.keySet()){
					idtaxi = i.toString();
					// the class is the part of the id after its last "000"
					classe = idtaxi.substring(idtaxi.lastIndexOf("000") + 3, idtaxi.length());
			   liste = hMap.get(i);
			   bw2.write(i + "\n");
			   // Starts at -1 so any positive first item is written. Consecutive equal items of a
			   // sequence are written once, so 4 4 7 gives 4 and 7.
			   Integer previous = new Integer(-1);
			   boolean zerovu = false;
			   for(Integer c:liste){
				   if (c==0){
					   zerovu = true;
					   // No newline follows the marker, so the next sequence's first item shares
					   // its line, as in "-1 7".
					   bw.write("-1 ");
					   bw3.write(classe + "\n");
					   numseq++;
					   // the next sequence starts afresh, so its first item is written
					   previous = new Integer(-1);
					   continue;
				   }
				   zerovu = false;

				   if (c.intValue() != previous.intValue())
				   	   {bw.write(c + "\n");
				   		previous = c;
				   		}
			   } //c
			// A list that does not end with 0 (or has no 0) has its last sequence closed here.
			if (!zerovu){
				bw.write("-1 ");}
			   if (!zerovu)
				   bw3.write(classe + "\n");
			   if (!zerovu)
				   numseq ++;
				   } //i
			// -2 at the end of the file
			bw.write( " -2\n");
			bw.close();
			bw2.close();
			bw3.close();		
			System.out.println(numseq + " sequences");
			} catch (IOException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
}

   /* Use the next 2 routines if distinct items*/
   public static void numerotationSeq(String filename){
		/* remplacer les items (string) par des ints
	  	  les items identiques mais provenant d'une Arraylist doivent etre supprimés
	    */
	    try { 
			// Two passes: the first gives each new whitespace-separated token the next number from
			// 1 and writes it to .data.items. The second writes each line as one sequence of one
			// itemset, its numbers without duplicates and sorted, so "x y x" with x as 1 and y as
			// 2 becomes "1 2 -1 -2".
			BufferedReader b = new BufferedReader(new FileReader(filename));
			BufferedWriter w2 = new BufferedWriter(new FileWriter(filename+".data"));
			BufferedWriter w = new BufferedWriter(new FileWriter(filename+".data.items"));
			
			int nbitems = 0;
			   
			Hashtable<String,Integer> h = new Hashtable<String,Integer>();
			TreeSet<String> itemsvus = new TreeSet<String>();
			
			while (b.ready()){
			    String donnee="";		    
			    String ligne = b.readLine();		   
			    try{
			    	StringTokenizer st = new StringTokenizer(ligne," \t\n\r");	      
			    	while(st.hasMoreTokens()) {
			    		donnee  = st.nextToken();
						if (!itemsvus.contains(donnee)){
						  nbitems ++;
						  itemsvus.add(donnee);
						  h.put(donnee,new Integer(nbitems)) ;                         
						  w.write(donnee);
						  w.write("\n");
						  w.flush();
						}	
			    	}      
			    }   
			    catch (Exception e){ 
			    }  
			}	   
			b.close();    
			w.close();
			System.out.println(h.size()+" items");
			b = new BufferedReader(new FileReader(filename));
			ArrayList<Integer> newItems = null;
			Integer nc=null;
			while (b.ready()){
			    String donnee="";		    
			    String ligne = b.readLine();		   
			    newItems = new ArrayList<Integer>();
			    try{
			    	StringTokenizer st = new StringTokenizer(ligne," \t\n\r");	      
			    	while(st.hasMoreTokens()) {
			    		donnee  = st.nextToken();
			                nc= h.get(donnee);		    	
			                if (!newItems.contains(nc))
			                	newItems.add(nc);
			    	}      
			    	Collections.sort(newItems);	      
			    	for(Integer i:newItems){
			    		w2.write(i+" ");                 
			    	}
			    	w2.write("-1 -2");
			    	// Newlines only go between sequences, so the file has none at its end.
			    	if (b.ready())
			    		w2.write("\n");
			    	w2.flush();
			    }   
			    catch (Exception e){ 
			    }  
			}	   
			b.close();
			w2.close();
			} catch (Exception e) {
				    System.out.println("Erreur d'ouverture ou pendant la lecture de "  + filename);
				    System.out.println(e.toString());
		}
}

   /**
    * Line n of nomitems names item n, the layout numerotationSeq writes; each pattern line of
    * fichiermotifs goes to fichiermotifs.res with names in place of numbers.
    */
   public static void retourNumerotationSeq(String fichiermotifs,String nomitems){
	    // try-with-resources, so an error on a line still closes the files and keeps
	    // what was converted before it
	    try (BufferedReader b = new BufferedReader(new FileReader(fichiermotifs));
		    	BufferedReader nomsitems = new BufferedReader(new FileReader(nomitems));
			    BufferedWriter w = new BufferedWriter(new FileWriter(fichiermotifs+".res"))) {
				String ligne="";
				String lu ="";
				String luprevious = "";
						
				int numligne = 0;
				Hashtable<Integer,String> lesitems = new Hashtable<Integer,String>();
				while (nomsitems.ready()){
					numligne ++;
				    ligne = nomsitems.readLine();
				    lesitems.put(new Integer(numligne),ligne);
				   }	   
				nomsitems.close();
				int numline = 0;
				while (b.ready()){
				    numline ++;
					ligne = "";
					lu = "";
					luprevious = "";
				    ligne = b.readLine();
				    // the first line is skipped
				    if (numline >=2){
					    if (ligne != null){
				    		if (ligne.startsWith("#"))
				    			continue;
				    		StringTokenizer st = new StringTokenizer(ligne,"\', \t\n\r");	      
				    		while(st.hasMoreTokens()){
				    			lu  = st.nextToken();
				    			// items up to two consecutive "0" tokens
					    		while (!lu.equals("0") || !lu.equals(luprevious)){
				    			Integer idItems = new Integer(Integer.parseInt(lu));
				    			if (!lu.equals("0")){
					         		if (lesitems.containsKey(idItems)){
					        			w.write(lesitems.get(idItems)+" ");
				    					}
				    				else
				    					w.write(idItems +" ");
				    				}
					    		else
                					w.write("; ");
					    		luprevious = lu;
					    		lu  = st.nextToken();
					    	
				    		}
					    w.write(":");
					    // This drains the tokens, so the outer loop runs once per line, and a
					    // blank line writes nothing, not even a newline.
					    while(st.hasMoreTokens()){
		    				lu = st.nextToken();
		    				if (!lu.equals("0"))
			    				w.write(" " + lu);}
					    w.write("\n");}}}}				    	 
				b.close();
				w.close();	        
		    	  } catch (Exception e) {
		    		  System.out.println("Erreur : "  + e.getMessage());
		    		  e.printStackTrace();
		    		  }
   }

}
