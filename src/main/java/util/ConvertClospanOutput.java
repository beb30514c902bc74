/*
 * Rewrites each line of args[0] into args[1], dropping -1 tokens and tokens that start with #. It
 * writes "- " for #SUP: and "[ " for #SID:, and closes every line with "]".
 */
package util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class ConvertClospanOutput {

	public static void main(String[] args) {
		try {
			
				String datafile = args[0];
				String output = args[1];

			    BufferedReader b = new BufferedReader(new FileReader(datafile));
			    BufferedWriter bw = new BufferedWriter(new FileWriter(output));
			    String lu = "";
			    String ligne = "";
			    while (b.ready()){
					lu = "";
				    ligne = b.readLine();
				    StringTokenizer st = new StringTokenizer(ligne," \t\n\r");	      
			    	while(st.hasMoreTokens()) {
			    		lu = st.nextToken();
			    		if (lu.equals("-1"))
			    		    continue;
			    		if (!lu.startsWith("#")){
					      bw.write(lu+" ");
					    }
			    		// So "3 -1 5 -1 #SUP: 2 #SID: 0 4" becomes "3 5 - 2 [ 0 4 ]".
			    		if (lu.equals("#SUP:"))
			    			bw.write("- ");
			    		if (lu.equals("#SID:"))
			    			bw.write("[ ");
			    		}
			    	bw.write("]\n");
			    	bw.flush();
			    }
			b.close();
	    	bw.close();

		
		} catch (IOException e) {
		e.printStackTrace();
		}
	
    }

}
