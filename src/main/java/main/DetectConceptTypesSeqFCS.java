package main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;

import util.PatSeqDataUtil;

class DetectConceptTypesSeqFCS {
	/**
	 * Expects the sequence file, the item file and the class file. Rewrites sequences plus ".res"
	 * as ".res.old" in the pattern layout read below, then writes ".res.old.fcs" with the types.
	 */
	public static void main(String[] args) throws FileNotFoundException {
			try {
				String sequences=args[0];			
				String items=args[1];		
				String classes=args[2];
				// The file opened next is sequences plus ".res", which this call is expected to
				// leave in place.
				PatSeqDataUtil.retourNumerotationSeq(args[0],args[1]);
				String res=sequences+".res";
				BufferedReader newformat=new BufferedReader(new FileReader(res));
				BufferedWriter oldformat=new BufferedWriter(new FileWriter(res+".old"));
				String line="";
				// Starts with "#" so the reader below skips it.
				oldformat.write("# converted from ;: format"+"\n");

				while((line=newformat.readLine())!=null){
					// Each piece before the last " ; " becomes its own pattern with the last piece
					// as its support. For example, "5 ; 6 ; 10 11" gives "5 - 0 [10 11 ]" and "6 -
					// 0 [10 11 ]". A line with no " ; " writes nothing.
					line = line.replace(": ", " ");
					String[] separateLine = line.split(" ; ");
					int SizeNumber = separateLine.length-1;
					for(int a =0; a < SizeNumber; a++){ // a < SizeNumber car on ne veut pas le dernier element
		        // The "-" marks the end of the items, and the two tokens after it are copied
		        // unchanged rather than read as transactions.
		        oldformat.write(separateLine[a]+" - 0 "+"["+separateLine[SizeNumber]+" ]"+"\n");
				}
			
			}
			newformat.close();
			oldformat.flush();
			oldformat.close();
			
			res=res+".old";

				BufferedReader  b = new BufferedReader(new FileReader(res));
				BufferedReader nomsitems=new BufferedReader(new FileReader(items));
				BufferedReader nomstrans=new BufferedReader(new FileReader(classes));
				BufferedWriter w=new BufferedWriter(new FileWriter(res+".fcs"));
				String ligne="";
				String lu="";
				int numligne=0;
				Hashtable <Integer,String> lesitems=new Hashtable<Integer,String>();
				Hashtable <Integer,String> lestrans=new Hashtable<Integer,String>();
				Hashtable <String,Float> repartition=new Hashtable<String,Float>();
				//gestion des items
				 String classe=null;
				 int nbtrans=0;
				 Float val=0.0f;
				 ArrayList<String> listecles = null;
				 ArrayList<String> listeClasses=new ArrayList<String>(); 
				 String maxclasse="";
				 // classes numerotees : un nom plus court est un nombre plus petit, "9" avant "10"
				 Comparator<String> ordreclasses=Comparator.comparing(String::length).thenComparing(Comparator.<String>naturalOrder());
				
				 while (nomsitems.ready()){
					 numligne++;
					 ligne=nomsitems.readLine();
					 lesitems.put(new Integer(numligne), ligne);
					 

				 }
				 nomsitems.close();
				 numligne=0;
				 while (nomstrans.ready()){
					 numligne++;
					 ligne=nomstrans.readLine();
					 lestrans.put(new Integer(numligne), ligne);
					 if (!(listeClasses.contains(ligne))&&!(ligne.equals(""))) {
						 listeClasses.add(ligne);
					 }
					 if (ordreclasses.compare(ligne,maxclasse)>0||(maxclasse.equals("")))
						 maxclasse=ligne;
				 }
				 nomstrans.close();
				 System.out.println("maxclasse="+maxclasse);
				 
				 Integer idItems;	

				 while (b.ready()) { 
					ligne="";	
					lu="";  
					ligne=b.readLine(); 
					if (ligne!=null && !ligne.startsWith("#")){
							//produit un tokenizer sur la ligne
							StringTokenizer st=new StringTokenizer(ligne,", \t\n\r"); 
							if(st.hasMoreTokens()){
								lu=st.nextToken();
								//items du motif jusqu'au separateur "-"
								while (!lu.startsWith("-")) {
									idItems=new Integer(Integer.parseInt(lu));
									// Writes the numeric item id, not the item name.
									w.write(idItems+ " ");
									lu=st.nextToken();
								}
								
								w.write(lu);
								
								lu=st.nextToken();
								w.write(" "+lu);
								
								lu=st.nextToken();
								w.write(" "+lu);
								
								repartition=new  Hashtable<String,Float>();//enregistre la repartition des transaction support
								nbtrans=0;//nb de tansactions support
								while (st.hasMoreTokens()){ 
									lu=st.nextToken();
									if(lu.equals("]")){
										w.write(" "+lu);
									} else{
										nbtrans=nbtrans+1;
										idItems=new Integer(Integer.parseInt(lu));
										// An id with no line in the class file gives a null class,
										// which Hashtable rejects with an exception.
										classe=lestrans.get(idItems);
										if(repartition.containsKey(classe)){
											repartition.put(classe,repartition.get(classe)+1);
										} else {
											repartition.put(classe,1f);
										}
										w.write(" "+lu+"("+classe+")");
									}
								}
								listecles =new ArrayList<String>(repartition.keySet());
								// Number order, so "9" comes before "10". The trend tests follow
								// this order.
								Collections.sort(listecles,ordreclasses);
								
								//calcul du type
								Float oldval=-1f;
								// Each share is compared with the previous class's share.
								boolean latent=true;
								String lastclass=null;
								boolean emerging=true;
								boolean decreasing=true;
								/*LATENT
								Plusieurs classes, toutes avec la même proportion (c’est un pattern continu)
								JUMPING
								Une classe avec pourcentage 1 dans la dernière classe
								LOST
								Une classe avec pourcentage 1 qui n’est pas dans la dernière classe
								EMERGING
								Plusieurs classes avec pourcentage qui augmente
								DECREASING
								Plusieurs classes avec pourcentage qui diminue*/
								w.write(" {");
								for (String s:listecles) {
									val=repartition.get(s)/(float)nbtrans;
									repartition.put(s,val);
									w.write(" "+s+"="+val);
									// -1 means no share seen yet. Real shares are above 0.
									if (oldval.floatValue()==-1f) oldval=val;
									if (oldval.floatValue()!=val.floatValue()) latent=false;
									if (oldval.floatValue()>val.floatValue()) emerging=false;
									if (val.floatValue()>oldval.floatValue()) decreasing=false;
									oldval=val;
									lastclass=s;
								}
								w.write(" }");
								
								// At most one of these tests matches. None matches when the
								// shares both rise and fall.
								if (val.floatValue()==1&&listecles.size()==1&&lastclass.equals(maxclasse)) {
									w.write(" "+"JUMPING");
									}
								if (val.floatValue()==1&&listecles.size()==1&&!lastclass.equals(maxclasse)) {
									w.write(" "+"LOST");
									}
								if (latent&&listecles.size()!=1) {
									w.write(" "+"LATENT");
								}
								if (!latent&&emerging&&listecles.size()!=1) {
									w.write(" "+"EMERGING");
								}
								if (!latent&&decreasing&&listecles.size()!=1) {
									w.write(" "+"DECREASING");
								}
								
									
								
								// There is no per-line flush here. Lines reach the file only as
								// the buffer fills or at close, so an exception can leave earlier
								// lines unwritten.
								w.write("\n");
								
								
							}
					}
				
				 
				 }
					b.close(); 
					w.close();
					return ;
			 
				
				} catch (Exception e) {
					// Any exception, including one from a malformed pattern line, ends the whole
					// run.
					System.out.println("Erreur : "+e.getMessage());
					e.printStackTrace();

				}
			
	    }
  }
