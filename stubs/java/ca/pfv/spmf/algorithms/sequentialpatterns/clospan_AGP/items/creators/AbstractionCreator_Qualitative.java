// Stand-in for SPMF, used because no registry serves it: plain sequential patterns.
package ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators;

public class AbstractionCreator_Qualitative extends AbstractionCreator {
	static final AbstractionCreator_Qualitative INSTANCE = new AbstractionCreator_Qualitative();

	public static AbstractionCreator_Qualitative getInstance() {
		return INSTANCE;
	}
}
