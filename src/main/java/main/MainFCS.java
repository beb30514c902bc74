package main;

import util.PatSeqDataUtil;

/**
 * Classe MainFCS<br/>
 * <p>
 * La classe MainFCS permet l'exécution de la commande fcs
 * </p>
 */
public class MainFCS {
	/**
	 * This returns "ok" whatever the exit status of the command. It returns null only when
	 * starting or waiting throws.
	 */
	public static String StartCommand(String command) {
		String ret = null;
		try {
			Process p = Runtime.getRuntime().exec(command);
			p.waitFor();
			ret = "ok";
		} catch (Exception e) {
			System.err.println("\n" + command + ": commande inconnu ");
			ret = null;
		}
		return ret;
	}

	public static void main(String[] args) {
		if (args.length < 3) {
			System.out.println("Usage: java MainFCS seqdata.data outputfile minsup seq.data.items");
			System.exit(1);
		}
		
		// Three arguments are read: input file, minsup and items file.
		String input = args[0];
		String minsup = args[1];
		String itemsfile = args[2];

		// For example, input "seq.data" and minsup "5" give "seq.data.5", and the result is read
		// from "seq.data.5.lat".
		String output = input + "." + minsup;		// même nom que input + "." + minsup
		String commande = "fcs " + input + " " + output + " " + minsup;

		System.out.println(commande + "\n");

		String reponse = StartCommand(commande);
		System.out.println(reponse);
		
		// This runs even when the command failed to start.
		PatSeqDataUtil.retourNumerotationSeq(output+".lat", itemsfile);

		System.out.println("Fin.");
	}
}
