// Stand-in for SPMF, used because no registry serves it: the kind of pattern mined, only the plain one here.
package ca.pfv.spmf.algorithms.sequentialpatterns.clospan_AGP.items.creators;

public abstract class AbstractionCreator {
}
