package distances.measures;

import core.Point;
import core.Trajectory;

/**
 * The Edit Distance on Real sequence (EDR) measure algorithm calculates the minimum Distance between nodes in two trajectories.
 */
public class EDR {
	
	private long time; 			//time
	private double epsilon;		//edit distance treshold
	
	/**
	 * Constructor for EDR object
	 * @param epsilon threshold for distance value
	 */
	public EDR(double epsilon){

		this.epsilon = epsilon;
	}
	
	/**
	 * Returns distance between two trajectories
	 * @param t1 trajectory 1
	 * @param t2 trajectory 2
	 */
	public double calculateEDR(Trajectory t1, Trajectory t2){

		long start = System.currentTimeMillis();
		
		double result = 0;
		
		// An empty side costs one edit per point of the other trajectory.
		if(t1.size() == 0){
			result = t2.size();	
				
		}
		else if(t2.size() == 0){
			result = t1.size();	
				
		}
		else{
			
			int sc;
			// Points within epsilon match for free. Any other pairing costs one substitution.
			if(d(t1.getFirstP(), t2.getFirstP()) <= this.epsilon) sc = 0; 
			else sc = 1;
			
			// Three recursive branches with no memo, so run time grows exponentially. Each nested
			// call overwrites time, but the outermost call finishes last, so getTime reports the
			// full run.
			result = Math.min(calculateEDR(t1.tl(),t2.tl()) + sc, Math.min(calculateEDR(t1.tl(), t2)+1, calculateEDR(t1,t2.tl())+1));
		}
			
		long end = System.currentTimeMillis();
		
		this.time = end - start;
		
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
	 * Returns the total time of the calculation
	 * @return total time of the calculation
	 */
	public long getTime(){
		return this.time;
	}
}
