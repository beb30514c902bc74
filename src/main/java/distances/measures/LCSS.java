/*
 * Counts the longest common subsequence of two trajectories by plain recursion on their tails, two
 * points matching when their Euclidean distance is at most epsilon.
 */
package distances.measures;

import core.Point;
import core.Trajectory;

public class LCSS {

	private Trajectory t1;
	private Trajectory t2;
	private double epsilon;
	private long time;

	public LCSS (Trajectory t1, Trajectory t2, double epsilon){
		this.t1 = t1;
		this.t2 = t2;
		this.epsilon = epsilon;
	}
	
	public double calculateLCSS(Trajectory t1, Trajectory t2){
		long start = System.currentTimeMillis();
		double result = 0;
		double omega = 2;
		if (t1.size() == 0 || t2.size() ==0){
			result = 0;
		}
		else if (d(t1.getFirstP(), t2.getFirstP()) <= epsilon && Math.abs(t1.size()-t2.size()) < omega){
			result = 1 + (calculateLCSS(t1.tl(), t2.tl()));
		}
		else {
			result = Math.max(calculateLCSS(t1.tl(),t2), calculateLCSS(t1, t2.tl()));
		}
		// Each recursive call overwrites time; the outermost call finishes last, so its span
		// remains.
		long end = System.currentTimeMillis();
		time = end-start;
		return result;
	}

	private double similarity(double result){
		double sim = result / Math.min(t1.size(), t2.size());
		return sim;
	}
	
	private double d(Point p1, Point p2){
		return Math.sqrt((p2.getX()-p1.getX())*(p2.getX()-p1.getX())
				+(p2.getY()-p1.getY())*(p2.getY()-p1.getY()));
	}
	
	public long getTime() {
		return time;
	}
	
}
