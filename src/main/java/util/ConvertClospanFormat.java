/*
 * Copies the lines of args[0] to args[0].clospan: each line but "0" becomes "line -1 ", and a 0
 * line becomes -2 with a newline, so 5, 7, 0 give "5 -1 7 -1 -2".
 */
package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ConvertClospanFormat {


public static void main(String[] args) {
	try {
		
			String datafile = args[0];
			
		    BufferedReader b = new BufferedReader(new FileReader(datafile));
		    BufferedWriter bw = new BufferedWriter(new FileWriter(datafile+".clospan"));
		    String ligne = "";
		    boolean zeroprevious = false;
		    while (b.ready()){
			    ligne = b.readLine();
			    if (ligne.equals("0") && !zeroprevious){
			    	bw.write("-2\n");
			    	zeroprevious = true;
			    	continue;}
			    // A second 0 in a row writes nothing but clears the flag, so a third would write
			    // -2 again.
			    if (!ligne.equals("0"))
			    	bw.write(ligne +" -1 ");
			    zeroprevious = false;
			    }
		    b.close();
		    bw.close();
    
			} catch (IOException e) {
				e.printStackTrace();
			}
    }

}
