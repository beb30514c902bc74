// Stand-in for SPMF, used because no registry serves it: closed itemsets, as AlgoCharm_Bitset.
package ca.pfv.spmf.algorithms.frequentpatterns.charm;

public class AlgoDCharm_Bitset extends AlgoCharm_Bitset {
}
