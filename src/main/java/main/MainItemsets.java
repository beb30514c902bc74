package main;

import mining.pattern.closed.DCICLOSEDspmf;
import mining.pattern.closed.LCMspmf;
import mining.pattern.free.DefMEspmf;
import mining.pattern.frequent.FPGROWTHspmf;
import mining.pattern.maximal.CharmMFIspmf;

import util.PatSeqDataUtil;

/**
 * 
 * Classe MainItemsets<br/>
 * <p>
 * La classe MainItemsets exécute les algorithmes:
 * <ul>
 * <li>FPGrowthspmf</li>
 * <li>LCMspmf</li>
 * <li>DCICloSEDspmf</li>
 * <li>CharmMFIspmf</li>
 * <li>DefMEspmf</li>
 * </ul>
 * Cette classe va permettre de tester seulement les algorithmes et sans la
 * grille de recombinaison
 * </p>
 * 
 */
public class MainItemsets {
	public static void main(String[] args) {
		try {
			// The post-decrement below gives minsup 9, 8 and so on down to 3, so there are seven
			// passes.
			int cc = 9;
			while (cc > 2) {
				System.out.println("minsup :" + cc);

				String input = args[0];
				// The items file is the input path plus ".items", for example "d.txt.items".
				String inputitems = input + ".items";
				int minsup = cc--;
				String output = null;

				// Because the try encloses the loop, an exception in any algorithm stops all
				// remaining algorithms and passes.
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
