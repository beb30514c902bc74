package distances.measures;

import core.Trajectory;

/**
 * The CPD measure algorithm calculates the minimum Distance between nodes in two trajectories.
 * Complexity: O(n^2).
 */

public class CPD {
	
	private Trajectory t1;	//first trajectory
	private Trajectory t2;	//second trajectory
	private long time;		//time

	private long timeStart, timeEnd; 	//start & end time
	
	public CPD(Trajectory t1, Trajectory t2){
		this.t1 = t1;
		this.t2 = t2;
	}
	
	/**
	 * CPD method which finds the minimum distance between nodes of two trajectories.
	 * Returns 0.0 if the trajectories have different sizes.
	 */
	public double calculateCPD(){
		
		timeStart = System.currentTimeMillis(); 

		// Only equal-length trajectories are compared. Otherwise the result is 0.0, the same value
		// as two trajectories sharing a point.
		if(t1.size()==t2.size()){
			// Starts at infinity so the first pair always replaces it. The result is the closest
			// pair among all n*n point pairs.
			double distance = Double.POSITIVE_INFINITY;
			for(int i = 0; i< t1.size(); i++){
				double t1_x = t1.getP(i).getX();
				double t1_y = t1.getP(i).getY();
				for(int j = 0; j< t2.size(); j++){
					double t2_x = t2.getP(j).getX();
					double t2_y = t2.getP(j).getY();
					double tmp_distance = d(t2_x, t2_y, t1_x, t1_y);
					if(tmp_distance < distance)
						distance = tmp_distance;
				}
			}
			
			timeEnd = System.currentTimeMillis();
			time = timeEnd - timeStart; 
			System.out.println("Dauer CPD: " + time );
			return distance;
		}
		else{
			timeEnd = System.currentTimeMillis();
			time = timeEnd - timeStart;
			System.out.println("Dauer CPD: " + time );
			return 0.0;
		}	
	}
	
	/**
	 * Calculates the distance between two points P1(x1,y1) und P2(x2,y2)
	 * @param x1 x coordinate of P1
	 * @param y1 y coordinate of P1
	 * @param x2 x coordinate of P2
	 * @param y2 y coordinate of P2
	 * @return distance between P1 and P2
	 */
	private double d(double x1, double y1, double x2, double y2){		
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)); 
	}

	/**
	 * Returns total time of the calculations
	 * @return total time of the calculations
	 */
	public long getTime() {
		return time;
	}

}
