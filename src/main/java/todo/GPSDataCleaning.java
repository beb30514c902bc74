package todo;

/**
 * Placeholder for loading raw GPS data and cleaning it.
 *
 */
public class GPSDataCleaning {

	/**
	 * just a test variable
	 */
	private boolean aFAire = true;
}
