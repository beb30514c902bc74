package pretreatment;

import core.Point;
import core.Trajectory;

/**
 * The SlidingWindow reduces a trajectory by dedicated the minimal number of needed points. 
 * It follows an online approach.
 * You could use it if you are not interested in optimal result or you want to understand it better.
 *
 */
public class SlidingWindow {
	private double epsilon;
	private Trajectory t;
	private boolean marker[];
	
	/**
	 * class contructor
	 * @param t, which should reduced
	 * @param e, the error factor
	 */
	public SlidingWindow(Trajectory t, double e) {
		this.t = t;
		epsilon = e;
	}

	/**
	 * reduce a trajectory by using the SlidingWindow method
	 * @return a reduced trajectory
	 */
	public Trajectory reduceByWindow() {
		int n = t.size(); //number of points in trajectory t
		// Needs at least one point, or marker[0] throws.
		marker = new boolean[n];
		//initialisation of the markers
		for (int i = 0; i < t.size() - 1; i++) {
			marker[i] = false;
		}

		marker[0] = true;


		//calculate (a window needs three points)
		if (n > 2) calculate(0, 2);

		// make the reduced trajectory
		Trajectory t_reduced = new Trajectory();
		for (int i = 0; i < n; i++) {
			System.out.println(marker[i]);
			if (marker[i] == true) {
				t_reduced.addP(t.getP(i));
			}
		}
		//add the last point in the trajectory (with one point, it is the first one, already added)
		if (n > 1) t_reduced.addP(t.getLastP());

		return t_reduced;
		
	}

	/**
	 * function for the sliding window algorithm, moves the window up to the end of the trajectory
	 * @param start Point in the trajectory
	 * @param end Point in the trajectory
	 */
	private void calculate(int start, int end) {
		// Each step moves the window in this loop instead of a nested call, so the stack does not
		// grow with the number of points.
		while (true) {
			// Starting below any distance means the check below passes only when the loop found a
			// point beyond epsilon.
			double dmax = Double.NEGATIVE_INFINITY;
			int index = 0;

			for (int i = start + 1; i < end; i++) {
				double d = orthogonalDistance(t.getP(i), t.getP(start),
						t.getP(end));
				// Only the first point beyond epsilon is taken, not the farthest one.
				if (d > epsilon) {
					// mark Point i
					dmax = d;
					index = i;
					break;
				}
			}
			
			// A breaking point starts a new window from itself with one point inside; otherwise the
			// window grows by one. E.g. epsilon 1 and points (0,0),(1,0),(2,5),(3,0): window 0..2
			// gives about 0.93, so it grows to 0..3; point 2 is at 5 and is marked.
			if (dmax >= epsilon) {
				// add to reduced Trajectory
				marker[index] = true;
				//check if we are on the end of the trajectory
				if (index + 2 < t.size()) {
					start = index;
					end = index + 2;
				} else {
					return;
				}
			} else {
				if ((end + 1) < t.size()) {
					end = end + 1;
				} else {
					return;
				}
			}
		}
	}

	/**
	 * calculate the orthogonal point where the distance to an dedicated point is needed
	 * @param p point where the distance should be calculated to
	 * @param first Point which spanned the line in combination with the second point
	 * @param last Point which spanned the line in combination with the first point
	 * @return Point, the orthogonal point on the line
	 */
	private Point getOrthogonalPoint(Point p, Point first, Point last) {
		double richtung_x = last.getX() - first.getX();
		double richtung_y = last.getY() - first.getY();

		double p_x = p.getX();
		double p_y = p.getY();

		double x = (p_x * richtung_x + p_y * richtung_y)
				/ (richtung_x * richtung_x + richtung_y * richtung_y);

		double o_x = x * richtung_x;
		double o_y = x * richtung_y;

		Point p_o = new Point(o_x, o_y);
		return p_o;
	}

	/**
	 * caluclate the distance between a Point and a line which is given by two points
	 * @param p Point which should the distance be
	 * @param first Point which spanned the line in combination with the second point
	 * @param last Point which spanned the line in combination with the first point
	 * @return distance between the line and the point
	 */
	private double orthogonalDistance(Point p, Point first, Point last) {
		double flaeche = Math.abs((1.0 * first.getY() * last.getX() + 1.0 * last.getY() * p
				.getX()
				+ 1.0 * p.getY() * first.getX() - 1.0 * last.getY() * first.getX() - 1.0
				* p.getY() * last.getX() - 1.0 * first.getY() * p.getX()) / 2.0);
		double grundseite = Math.hypot(first.getY() - last.getY(), first.getX()
				- last.getX());
		// Same height formula as the area over base: first (0,0), last (4,0), p (2,3) gives 3.
		double result = flaeche / grundseite * 2.0;
		return result;
	}
}
