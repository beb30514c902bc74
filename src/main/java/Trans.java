public class Trans {
	/**
	 * This is the 1-based line number of the transaction in the data file.
	 */
	public int valeur; //numero de la transaction correspondante

	public Trans (int n) {
		super ();
		valeur = n;
	}
}
