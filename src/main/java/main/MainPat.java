/*
 * Runs five itemset-mining routines one after another on the same input file and minimum support.
 * The string each routine returns is passed, together with the input's ".items" companion file, to
 * PatSeqDataUtil.retourNumerotation.
 */
package main;

import mining.pattern.closed.DCICLOSEDspmf;
import mining.pattern.closed.LCMspmf;
import mining.pattern.free.DefMEspmf;
import mining.pattern.frequent.FPGROWTHspmf;
import mining.pattern.maximal.CharmMFIspmf;

import util.PatSeqDataUtil;

/**
 * Classe MainPat<br/>
 * <p>
 * La classe MainPat exécute les algorithmes:
 * <ul>
 * <li>FPGrowthspmf</li>
 * <li>LCMspmf</li>
 * <li>DCICloSEDspmf</li>
 * <li>CharmMFIspmf</li>
 * <li>DefMEspmf</li>
 * </ul>
 * </p>
 */
public class MainPat {


	public static void main(String[] args) {
		try {
			
			String input = args[0];
			String inputitems = input + ".items";
			// The minimum support comes from the second argument as an integer, so a non-numeric
			// value throws before any routine runs.
			int minsup = Integer.parseInt(args[1]);
			String output = null;

			output = DCICLOSEDspmf.go(input, minsup);
			PatSeqDataUtil.retourNumerotation(output, inputitems);
			
			output = LCMspmf.go(input, minsup);
			PatSeqDataUtil.retourNumerotation(output, inputitems);
			
			output = CharmMFIspmf.go(input, minsup);
			PatSeqDataUtil.retourNumerotation(output, inputitems);
			
			output = DefMEspmf.go(input, minsup);
			PatSeqDataUtil.retourNumerotation(output, inputitems);
			
			output = FPGROWTHspmf.go(input, minsup);
			PatSeqDataUtil.retourNumerotation(output, inputitems);

		} catch (Exception e) {
			// Any exception ends the run here, so the routines after the failing one never
			// execute.
			e.printStackTrace();
		}
	}
}
