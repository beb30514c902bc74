/*
 * Finds the distance from the first point of the second trajectory to the nearest point of the
 * first, remembering that point in minP.
 */
package distances.measures;

import core.Point;
import core.Trajectory;

public class PointToTrajectory {

	private Trajectory t;
	private Point p;
	private Point minP;
	
	public PointToTrajectory (Trajectory t1, Trajectory t2){
		this.t = t1;
		this.p = t2.getFirstP();
	}

	public double calculateDistance (){
		minP = new Point(0.0,0.0);
		double px = p.getX();
		double py = p.getY();
		// An empty trajectory returns infinity; the strict comparison below keeps the first of
		// equally near points.
		double distance = Double.POSITIVE_INFINITY;
		for (int i = 0; i < t.size(); i++){
			double tx = t.getP(i).getX();
			double ty = t.getP(i).getY();
			double tmp_distance = d(tx,ty,px,py);
			if (tmp_distance < distance){
				distance = tmp_distance;
				minP.setX(t.getP(i).getX());
				minP.setY(t.getP(i).getY());
			}
		}
		return distance;
	}
	
	private double d (double x1, double y1, double x2, double y2){
		return Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	}
}
