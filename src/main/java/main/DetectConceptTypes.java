package main;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;

//java DetectConceptTypes result4kmV2test1sheetsnamed.txt itemid.txt transid.txt
class DetectConceptTypes {
	/**
	 * Expects the pattern file, the item names and the class of each transaction. Writes args[0]
	 * plus ".res", one line per pattern with item names, each support transaction tagged with its
	 * class, the share of each class and a type.
	 */
	public static void main(String[] args) {
		if (args.length!=3) {
			System.err.println("Usage: java DetectConceptTypes fichiermotifs nomitems nomtransclasses"); 
			}
			else{
			try (BufferedReader b = new BufferedReader(new FileReader(args[0]));
				BufferedReader nomsitems=new BufferedReader(new FileReader(args[1]));
				BufferedReader nomstrans=new BufferedReader(new FileReader(args[2]));
				BufferedWriter w=new BufferedWriter(new FileWriter(args[0]+".res"))) {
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
					 // Line n of the item file names item id n, counting from 1.
					 lesitems.put(new Integer(numligne), ligne);
					 

				 }
				 nomsitems.close();
				 numligne=0;
				 while (nomstrans.ready()){
					 numligne++;
					 ligne=nomstrans.readLine();
					 lestrans.put(new Integer(numligne), ligne);
					 // Every line, empty ones included, stays mapped to its transaction id, but
					 // empty lines are not listed as classes.
					 if (!(listeClasses.contains(ligne))&&!(ligne.equals(""))) {
						 listeClasses.add(ligne);
					 }
					 // Ends as the greatest class in number order. A pattern wholly in this
					 // class is JUMPING, and one wholly in any other class is LOST.
					 if (ordreclasses.compare(ligne,maxclasse)>0||(maxclasse.equals("")))
						 maxclasse=ligne;
				 }
				 nomstrans.close();
				 System.out.println("maxclasse="+maxclasse);
				 
				 Integer id=-1;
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
								// Tokens before the first one starting with "-" are item ids. A
								// line with no such token throws, and the catch below ends the
								// whole run.
								id=new Integer(Integer.parseInt(lu));//ne sert pas
								//items du motif jusqu'au separateur "-"
								while (!lu.startsWith("-")) {
									idItems=new Integer(Integer.parseInt(lu));
									w.write(lesitems.get(idItems)+ " ");
									lu=st.nextToken();
								}
								
								// The separator and the next two tokens are copied unchanged and
								// are not counted as transactions.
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
								// Classes are ordered as numbers, so "9" comes before "10". The
								// trend tests below follow this order.
								Collections.sort(listecles,ordreclasses);
								
								//calcul du type
								Float oldval=-1f;
								// Every share is compared with the previous class's share. Shares
								// 0.25, 0.5, 0.25 rise then fall and get no type.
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
									// Example: 2 of 4 support transactions in a class gives 0.5.
									val=repartition.get(s)/(float)nbtrans;
									repartition.put(s,val);
									w.write(" "+s+"="+val);
									// -1 means no share seen yet. Real shares are above 0, so it
									// cannot clash.
									if (oldval.floatValue()==-1f) oldval=val;
									if (oldval.floatValue()!=val.floatValue()) latent=false;
									if (oldval.floatValue()>val.floatValue()) emerging=false;
									if (val.floatValue()>oldval.floatValue()) decreasing=false;
									lastclass=s;
									oldval=val;
								}
								w.write(" }");
								String type="";
								// After the loop val is the last class's share. With no support
								// transactions the list is empty, no flag is cleared and the type
								// becomes LATENT.
								if (val.floatValue()==1&&listecles.size()==1&&lastclass.equals(maxclasse)) {
									type="JUMPING";
									}
								if (val.floatValue()==1&&listecles.size()==1&&!lastclass.equals(maxclasse)) {
									type="LOST";
									}
								// At most one test matches. With several classes, equal shares
								// exclude the other two, and shares that both rise and fall from one
								// class to the next leave the type empty.
								if (latent&&listecles.size()!=1) {
									type="LATENT";
								}
								if (!latent&&emerging&&listecles.size()!=1) {
									type="EMERGING";
								}
								if (!latent&&decreasing&&listecles.size()!=1) {
									type="DECREASING";
								}
								w.write(" "+type);
								w.write("\n");
								// Flushing each line keeps finished lines on disk if a later line
								// throws.
								w.flush();
							}
					}
				
				 
				 }
					b.close(); 
					w.close();
					return ;
			 
				
				} catch (Exception e) {
					System.out.println("Erreur : "+e.getMessage());
					e.printStackTrace();

				}
			}
	    }
  }
