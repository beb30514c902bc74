/*
 * Builds numbered input files from in-memory item lists or from text, and turns numbered results
 * back into names. genTransactionalDataFile writes a map of id to items as one transaction per
 * line. genSequentialDataFile writes the same map as sequences with one item per line, each ended
 * by a 0 line. numerotation and numerotationSeq number string items from 1 and keep the names in a
 * .data.items file whose line n names item n, which retourNumerotation and retourNumerotationSeq
 * read to put names back.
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

public class PatSeqDataUtil {

    /**
     * Writes .data and .ids in the same step, so line n of .ids is the key whose items are on line
     * n of .data; items keep their list order, duplicates included, each followed by a space.
     */
    public static void genTransactionalDataFile(HashMap<Integer,ArrayList<Integer>> hMap, String output){
     try {
     	BufferedWriter bw = new BufferedWriter(new FileWriter(output + ".data"));
 		BufferedWriter bw2 = new BufferedWriter(new FileWriter(output + ".ids"));
 		ArrayList<Integer> liste = null;
 		for(Integer i:hMap.keySet()){
 			liste = hMap.get(i);
 			bw2.write(i+"\n");
 			for(Integer c:liste){
 				bw.write(c+" ");
 			}
 			bw.write("\n");
 		        }
 	            bw.close();
 	            bw2.close();
 		   	} catch (IOException e) {
 			e.printStackTrace();
 	    }
     }

     /**
      * Writes .seqdata with one item per line and a 0 line after each sequence, .seqids with one
      * key per line, and .seqdata.classes with one class per sequence. A key can give several
      * sequences, so class lines and .seqids lines need not line up. Every 0 line but the final
      * one has one class line and adds one to numseq.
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
    					// For id 72000013 the last "000" starts at index 3, so the class is "13";
    					// an id with no "000" gives index -1, and the class starts at its third
    					// character.
    					idtaxi = i.toString();
    					// the class is the part of the id after its last "000"
    					classe = idtaxi.substring(idtaxi.lastIndexOf("000") + 3, idtaxi.length());
    			   liste = hMap.get(i);
    			   bw2.write(i + "\n");
    			   // Starting at -1 makes a 0 at the start of a list skipped; previous is not
    			   // reset after a 0, because the 0 it then holds already differs from the next
    			   // positive item.
    			   Integer previous = new Integer(-1);
    			   boolean zerovu = false;
    			   for(Integer c:liste){
    				   // A 0 that closes no item (first in the list or right after another 0) is
    				   // skipped, so every 0 written ends a sequence that has its class line.
    				   if (c==0 && previous.intValue()<=0)
    					   continue;
    				   // Consecutive equal items are written once. 4 4 0 gives the lines 4 and 0.
    				   if (c.intValue() != previous.intValue())
    				   	   {bw.write(c + "\n");
    				   		previous = c;
    				   		}
    				   // Only a 0 that got past the skip reaches here, so each written 0 gets one
    				   // class line.
    				   if (c==0){
    					   zerovu = true;
    					   bw3.write(classe + "\n");
    					   numseq++;
    				   }
    				   else zerovu = false;
    			   } //c
    			// A list that does not end with 0 (or has no 0) gets the closing 0 of its last
    			// sequence here.
    			if (!zerovu){
    				bw.write("0\n");}
    			   if (!zerovu)
    				   bw3.write(classe + "\n");
    			   if (!zerovu)
    				   numseq ++;
    				   } //i
    			// 0 at the end of the file
    			bw.write("0\n");
    			// The file thus ends with the last sequence's 0 line and one more 0 line; an empty
    			// map gives only that one 0 line.
    			bw.close();
    			bw2.close();
    			bw3.close();		
    			System.out.println(numseq + " sequences");
    			} catch (IOException e) {
    				System.out.println(e.getMessage());
    				e.printStackTrace();
    			}
    }

     // Use the next 2 routines if distinct items
     public static void numerotation(String filename){
     // remplacer les items (string) par des ints
     // les items identiques mais provenant d'une Arraylist doivent etre supprimes
      
      try { 
    		// Two passes over filename: the first numbers each new whitespace-separated token from
    		// 1, in order of first appearance, and writes it to .data.items. The second writes
    		// each input line to .data as its numbers, without duplicates, sorted, each followed
    		// by a space.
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
   			// The second pass needs every token already in h; with a as 1 and b as 2, the line "b
   			// a b" is written as "1 2 ".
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
        * Works like numerotation, but 0 tokens get no number and stay as separators, and .data
        * gets one number per line, as genSequentialDataFile writes.
        */
       public static void numerotationSeq(String filename){
       // remplacer les items (string) par des ints
       // les items identiques mais provenant d'une Arraylist doivent etre supprimes

       	try { 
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
			    		// Skipping 0 here keeps it out of h and .data.items, so the first other
			    		// token is still numbered 1.
			    		if (donnee.equals("0"))
		    			    continue;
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
       			    		// Separators are copied through unchanged, one per line, after the items
       			    		// read before them on the line.
       			    		if (donnee.equals("0")){
       			    			Collections.sort(newItems);
       			    			for(Integer i:newItems)
       			    				w2.write(i+"\n");
       			    			newItems.clear();
       			    			w2.write(donnee + "\n");
       			    			w2.flush();
 			    		}
                    	else{
    			    		nc= h.get(donnee);		    	
    			    		if (!newItems.contains(nc))
    			    			newItems.add(nc);}	
       			    	}
   			    		// Items after a line's last 0 are written with no 0 after them, so no 0
   			    		// line separates them from the next line's items.
   			    		Collections.sort(newItems);	      
 			    		for(Integer i:newItems){
 			    			    	w2.write(i+"\n");                 
 			    		        	}
 			    		w2.flush();
    			    }
       			    catch (Exception e){ 
   			    }  
   			}	   
       			b.close();
       			w2.close();
       			} catch (Exception e) {
       				    System.out.println(e.getMessage());
       				    e.printStackTrace();
       			     	}
    	 }

   /**
    * Line n of nomitems names item n. Each result line of fichiermotifs goes to fichiermotifs.res
    * with numbers turned into names up to the first token that starts with #, which is copied with
    * everything after it.
    */
   public static void retourNumerotation(String fichiermotifs,String nomitems){
   	// try-with-resources, so an error on a line still closes the files and keeps
   	// what was converted before it
   	try (BufferedReader b = new BufferedReader(new FileReader(fichiermotifs));
		    	BufferedReader nomsitems = new BufferedReader(new FileReader(nomitems));
			    BufferedWriter w = new BufferedWriter(new FileWriter(fichiermotifs+".res"))) {
				String ligne="";
				String lu ="";
					
				int numligne = 0;
				Hashtable<Integer,String> lesitems = new Hashtable<Integer,String>();
				while (nomsitems.ready()){
					numligne ++;
				    ligne = nomsitems.readLine();
				    lesitems.put(new Integer(numligne),ligne);   
				   }
				nomsitems.close();
				while (b.ready()){
					ligne = "";
					lu = "";
				    ligne = b.readLine();
				    if (ligne != null){
			    		if (ligne.startsWith("#"))
			    			continue;
			    		StringTokenizer st = new StringTokenizer(ligne,", \t\n\r");	      
			    		// A blank line writes nothing, not even a newline.
			    		if(st.hasMoreTokens()){	      
			    		lu  = st.nextToken();
			    		// With 2 named x and 5 named y, "2,5 #SUP: 3" becomes "x y #SUP: 3". A
			    		// number with no name line is written as null; a line with items but no #
			    		// token makes nextToken throw, which stops the rest of the file.
			    		while (!lu.startsWith("#")){
			    			Integer idItems = new Integer(Integer.parseInt(lu));
			    			w.write(lesitems.get(idItems)+" ");
				    		lu  = st.nextToken();}
			    		w.write(lu);
			    		while(st.hasMoreTokens()){
			    				lu = st.nextToken();
			    				w.write(" " + lu);
			    				}
			    		w.write("\n");
			    		}
					}				    	 
				}
				b.close();
				w.close();	        
		    	  } catch (Exception e) {
		    		  System.out.println("Erreur : "  + e.getMessage());
		    		  e.printStackTrace();
		    		  }
		    	  }

   /**
    * Rewrites fichiermotifs into fichiermotifs.res after its first line, skipping # lines. Each
    * item number of a pattern becomes its name from nomitems, or stays a number when that file has
    * no such line.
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
		    	    		if(st.hasMoreTokens()){	      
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
						    while(st.hasMoreTokens()){
								lu = st.nextToken();
								if (!lu.equals("0"))
									w.write(" " + lu);
								}
						    w.write("\n");
		    	    		}}}}				    	 
			b.close();
			w.close();	        
			} catch (Exception e) {
		    	System.out.println("Erreur : "  + e.getMessage());
		    	e.printStackTrace();
		     	}
	    }



}
