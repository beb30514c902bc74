package pretreatment;

import core.Point;
import core.Trajectory;

/**
 * Realize the Douglas Peucker algorithm to reduce the number of points
 *
 */
public class DouglasPeucker {

	private double epsilon;
	private Trajectory t;
	private boolean marker[];

	/**
	 * class constructor
	 * @param t Trajectory which should be reduced
	 * @param e  epsilon, points are kept while dmax > epsilon
	 */
	public DouglasPeucker(double e, Trajectory t) {
		this.epsilon = e;
		this.t = t;
	}

	/**
	 * reduce a trajectory by using the Douglas Peucker algorithm
	 * @return reduced trajectory
	 */
	public Trajectory reduceDouglasPeucker() {

		int n = t.size();
		// Needs at least one point: with an empty trajectory marker[0] throws. With one point,
		// first and last are the same index.
		marker = new boolean[n];
		//initialisation of the markers
		for (int i = 0; i < t.size() - 1; i++) {
			marker[i] = false;
		}

		// Both ends are always kept; the recursion only marks points strictly between them.
		marker[0] = true;
		marker[n - 1] = true;

		// call the procedure
		douglasPeucker(0, n-1);

		// make the reduced trajectory
		Trajectory t_reduced = new Trajectory();
		for (int i = 0; i < n; i++) {
			if (marker[i] == true) {
				t_reduced.addP(t.getP(i));
			}
		}
		return t_reduced;
	}

	/**
	 * function for the douglas peucker algorithm to get all marked points
	 * @param start start point
	 * @param end end point
	 * @return marker array
	 */
	private boolean[] douglasPeucker(int start, int end) {
		//calculate the maximum orthogonal distance
		double dmax = 0;
		int index=0;
		//iterate over all points and calculate the maximum distance
		Point first=t.getP(start);
		Point last=t.getP(end);

		// The point at start lies on the line from first to last, so its distance is 0. For
		// epsilon >= 0 the chosen index is therefore inside the range, and each recursive call
		// gets a smaller range.
		for(int i=start;i<end;i++)
		{
			Point p=t.getP(i);
			double d = orthogonalDistance(p,first,last);
			if(d>dmax)
			{
				dmax=d;
				//index of the maximum distance
				index=i;
			}
		}

		//check if the orthogonal distance is larger than epsilon
		if(dmax>epsilon)
		{
			//add the index to hook list (marked points)
			marker[index]=true;
			//call recursively
			douglasPeucker(start,index);
			douglasPeucker(index,end);
		}
		// The array is filled in place; callers can ignore this return value.
		return marker;
	}



	/**
	 * calculate the orthogonal distance between one point and a line spanned by two another points
	 * @param p point with which should the distance be calculated
	 * @param first first point of the orthogonal line
	 * @param last second point of the orthogonal line
	 * @return distance to the line
	 */
	private double orthogonalDistance(Point p, Point first, Point last) {
		// Twice the triangle area divided by its base is the height. E.g. first (0,0), last (4,0),
		// p (2,3): area 6, base 4, distance 6/4*2 = 3.
		double flaeche = Math.abs((1.0 * first.getY() * last.getX() + 1.0 * last.getY() * p
				.getX()
				+ 1.0 * p.getY() * first.getX() - 1.0 * last.getY() * first.getX() - 1.0
				* p.getY() * last.getX() - 1.0 * first.getY() * p.getX()) / 2.0);
		double grundseite = Math.hypot(first.getY() - last.getY(), first.getX()
				- last.getX());
		double result = flaeche / grundseite * 2.0;
		return result;
	}
}
