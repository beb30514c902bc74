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
	 * Runs the command (program then its arguments) and returns "ok" when it exits with status 0,
	 * null when it fails or when starting or waiting throws.
	 */
	public static String StartCommand(String... command) {
		String ret = null;
		try {
			// sortie et erreurs de la commande lues jusqu'au bout, sinon elle bloque quand le tube est plein
			Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
			p.getInputStream().transferTo(System.out);
			if (p.waitFor() == 0)
				ret = "ok";
		} catch (Exception e) {
			System.err.println("\n" + String.join(" ", command) + ": commande inconnu ");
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
		String[] commande = { "fcs", input, output, minsup };

		System.out.println(String.join(" ", commande) + "\n");

		String reponse = StartCommand(commande);
		System.out.println(reponse);
		
		// only when fcs has run without error
		if (reponse != null)
			PatSeqDataUtil.retourNumerotationSeq(output+".lat", itemsfile);

		System.out.println("Fin.");
	}
}
