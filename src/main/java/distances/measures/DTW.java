package distances.measures;

import core.Point;
import core.Trajectory;

/**
 * Dynamic Time Warping is a sequence alignment algorithm that can be used to calculate the minimum distance between two curves.
 */
public class DTW {
	
	/**
	 * Calculates the DTW distance between two trajectories
	 * @param t1 first trajectory
	 * @param t2 second trajectory
	 * @return DTW distance, or infinity if exactly one trajectory is empty
	 */
	public double calculateDTW(Trajectory t1, Trajectory t2){
		
		double result = 1;
		// Both empty cost 0. One empty costs infinity, so that branch never wins the min. Every
		// call branches three ways with no memo, so run time grows exponentially with length.
		if(t1.size() ==0 && t2.size()==0) result = 0;
		else if(t1.size() == 0 || t2.size() ==0) return result = Double.POSITIVE_INFINITY;
		else result = d(t1.getFirstP(), t2.getFirstP()) + this.min(this.calculateDTW(t1, t2.tl()), this.calculateDTW(t1.tl(), t2), this.calculateDTW(t1.tl(), t2.tl()));
		
		return result;
	}
	
	/**
	 * Calculates the distance between two points P1 and P2
	 * @param p1 first point
	 * @param p2 second point
	 * @return distance between P1 and P2
	 */	
	private double d(Point p1, Point p2){
		return Math.sqrt((p2.getX()-p1.getX())*(p2.getX()-p1.getX())+(p2.getY()-p1.getY())*(p2.getY()-p1.getY()));
	}

	/**
	 * Returns the smallest value from three doubles
	 * @param x
	 * @param y
	 * @param z
	 * @return the smallest values from three doubles
	 */
	private double min(double x, double y, double z){
		double result = 0.0;
		// Ties resolve to the earliest argument. 0.0 is returned only when no test passes, which
		// happens with NaN inputs.
		if(x <= y && x <= z) result = x;
		else if (y <= x && y <= z) result = y;
		else if (z <= x && z <= y) result = z;  
		return result;
	}
		
}
