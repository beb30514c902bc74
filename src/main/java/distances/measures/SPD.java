/*
 * Sums the Euclidean distances between same-index points of two trajectories, timing the run and
 * printing its duration.
 */
package distances.measures;

import core.Trajectory;

public class SPD {
	
	private Trajectory t1;
	private Trajectory t2;
	private long timeStart, timeEnd;
	private long time;
	
	public SPD (Trajectory t1, Trajectory t2){
		this.t1 = t1;
		this.t2 = t2;
	}
	
	public double calculateDistance(){
		timeStart = System.currentTimeMillis();
		double distance = 0;
		// Pairing by index needs equal lengths; otherwise NaN is returned and time is left
		// unchanged. Two empty trajectories give 0.
		if (t1.size() == t2.size()){
			for (int i = 0; i < t1.size(); i++){
				double t1_x = t1.getP(i).getX();
				double t1_y = t1.getP(i).getY();
				double t2_x = t2.getP(i).getX();
				double t2_y = t2.getP(i).getY();
				
				double tmp_distance = d(t1_x,t1_y,t2_x,t2_y);
				distance += tmp_distance;
			}
			timeEnd = System.currentTimeMillis();
			time = timeEnd - timeStart;
			System.out.println("Dauer SPD: "+time);
			return distance;
		}
		else{
			return Double.NaN;
		}
	}
	

	private double d(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	}
	
	public long getTime() {
		return time;
	}
	
}
