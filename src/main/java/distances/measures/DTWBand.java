package distances.measures;

import core.Point;
import core.Trajectory;

/**
 * The Dynamic Time Warping (DTW) measure restricted to a band
 * calculates the minimum Distance between nodes in two trajectories. The search is limited to a band with a predefined radius.
 * Complexity: O(n*m)
 */
public class DTWBand {
	
	/**
	 * Rows index t2 and columns index t1. NaN marks cells outside the band, and findMinCell treats
	 * them as infinity so the path avoids them.
	 */
	private double[][] matrix;			// distance matrix
	private double[][] costs;  			// matrix of calculated costs
	private Trajectory t1;				// first trajectory
	private Trajectory t2;				// second trajectory
	private WarpPath warpP;				// best warppath object
	private int r;						// radius
	
	private long timeStart, timeEnd; 	// start & end time
	private long time;					// time
	
	/**
	 * Constructor
	 * @param t1
	 * @param t2
	 * @param radius
	 */
	public DTWBand(Trajectory t1, Trajectory t2, int radius){
		
		this.t1 = t1;
		this.t2 = t2;
		this.r = radius;
		this.warpP = new WarpPath(this.t1, this.t2);
		this.matrix = new double[this.t2.size()][this.t1.size()];		
		this.costs = new double[this.t2.size()][this.t1.size()];
		
		for(int i = 0; i< matrix.length; i++)
			for(int j = 0; j < matrix[0].length; j++){
				matrix[i][j] = Double.NaN;
				costs[i][j] = Double.NaN;
			}
	}
	
	/**
	 * Calculates the distances between the two trajectories 
	 * @return Returns the value for warp distance
	 */
	public double calculateDTW(){

		timeStart = System.currentTimeMillis(); 
			
		int c1 = this.t1.size();
		int c2 = this.t2.size();
		int cc = Math.min(c1, c2);

		// cost alignment diagonal elements
		for(int i = 0; i < cc; i++){
			// Row i gets its diagonal cell and up to r neighbours on each side. The guards keep
			// column i+x and column i-x inside t1.
			this.matrix[i][i] = d(this.t1.getP(i).getX(), this.t1.getP(i).getY(), this.t2.getP(i).getX(), this.t2.getP(i).getY());
			
			// cost of point i of trajectory 2 + it´s neighbors on trajectory 1 (seitwärts)
			for(int x = 1; x<= this.r; x++){
				if(i <= (this.t1.size() - (x+1)))
					this.matrix[i][i+x] = d(this.t1.getP(i+x).getX(), this.t1.getP(i+x).getY(), this.t2.getP(i).getX(), this.t2.getP(i).getY());
				if(i >= x)
					this.matrix[i][i-x] = d(this.t1.getP(i-x).getX(), this.t1.getP(i-x).getY(), this.t2.getP(i).getX(), this.t2.getP(i).getY());
			}
		}

		// t1 is bigger than t2, calculation of costs
		if(this.t1.size() - this.t2.size()-r > 0){
			
			// Only when t1 exceeds t2 by more than r. Columns from c2+r onward, which the diagonal
			// band does not reach, are filled in the last r+1 rows, all with the distance to t2's
			// last point. Example: c1 10, c2 5, r 1 fill columns 6 to 9 in rows 3 and 4.
			for(int y = 0; y < (this.t1.size() - this.t2.size()-r); y++){				
				for(int z = 0; z <= r; z++){
						if (c2-1-z >= 0) this.matrix[c2-1-z][c2+r+y] = d(this.t1.getP(c2+r+y).getX(), this.t1.getP(c2+r+y).getY(), this.t2.getP(c2-1).getX(), this.t2.getP(c2-1).getY());
				}
			}
		}
		
		// t2 is bigger than t1, berechnung der kosten
		if(this.t2.size() - this.t1.size() > 0 ){	
			
			for(int y = 0; y < this.t2.size() - this.t1.size(); y++){				
				for(int z = 0; z <= r; z++){
						// The guard keeps the column non-negative when r is at least c1.
						if (c1-1-z >= 0) this.matrix[c1+y][c1-1-z] = d(this.t1.getP(c1-1-z).getX(), this.t1.getP(c1-1-z).getY(), this.t2.getP(c1+y).getX(), this.t2.getP(c1+y).getY());
				}
			}
		}
		
		double result = this.makeCostsMatrix();
				
		timeEnd = System.currentTimeMillis();
		time = timeEnd - timeStart;
		
		return result;
	}
	
	/**
	 * Calculation of cost matrix starting at point (0|0)
	 * @return Calculated value to be added to total distance
	 */
	public double makeCostsMatrix(){
		
		// The first row and the first column are running sums. A NaN in them carries on to every
		// later cell of that line.
		this.costs[0][0] = this.matrix[0][0];
			
		for(int i = 1; i < matrix.length; i++)
			this.costs[i][0] = this.costs[i-1][0] + this.matrix[i][0];
			
		// Erste Zeile
		for(int i = 1; i < matrix[0].length; i++)
			this.costs[0][i] = this.costs[0][i-1] + this.matrix[0][i];

		// Berechnung der Matrix, spaltenweise
		for(int j = 1; j < matrix[0].length; j++){
			// Column by column, so the left, upper and diagonal neighbours already exist for each
			// cell.
			for(int i = 1; i < matrix.length; i++){
				double tmp = this.matrix[i][j];
				Point p = findMinCell(i, j, costs);
				// A NaN distance gives a NaN cost, so the cell stays outside the band for later
				// cells.
				this.costs[i][j] = (tmp + this.costs[(int) p.getX()][(int) p.getY()]);
						
			}
		}
		// The path is recorded from the last cell back to (0,0), so WarpPath receives it in
		// reverse order.
		this.warpP.addPoint(this.costs.length-1,this.costs[0].length-1);
		getWP(new Point(this.costs.length-1,this.costs[0].length-1));
		return this.costs[this.costs.length-1][this.costs[0].length-1];
	}
		
	/**
	 * Returns the cell with minimum value next to input index
	 * @param i
	 * @param j
	 * @param cost
	 * @return Cell with minimum value next to input index
	 */
	private Point findMinCell(int i, int j, double[][] cost){
		
		Point p1 = new Point(0.0, 0.0);
		double ij1 = cost[i][j-1];
		double i1j = cost[i-1][j];
		double i1j1 = cost[i-1][j-1];	

		if(Double.isNaN(ij1))
			ij1 = Double.POSITIVE_INFINITY;		
		if(Double.isNaN(i1j))
			i1j = Double.POSITIVE_INFINITY;
		if(Double.isNaN(i1j1))
			i1j1 = Double.POSITIVE_INFINITY;

		// Ties prefer left (i, j-1), then up, then diagonal. When all three are infinite, left is
		// chosen.
		if(ij1 <= i1j && ij1 <= i1j1){
			p1.setX(i);p1.setY(j-1);
		}
		else if(i1j <= ij1 && i1j <= i1j1){
			p1.setX(i-1);p1.setY(j);
		}
		else if(i1j1 <= ij1 && i1j1 <= i1j){
			p1.setX(i-1);p1.setY(j-1);
		}	
		return p1;
	}
	
	/**
	 * Builds the optimal warp path backwards from the given cell to (0|0)
	 * @param p
	 */
	public void getWP(Point p){		
		Point pw = findMinCell(p);
		
		warpP.addPoint((int)pw.getX(), (int)pw.getY());
		// One recursive call per path step, up to rows+columns-2 calls deep.
		if(pw.getX() != 0 || pw.getY()!= 0) getWP(pw);		
	}

	/**
	 * Returns the cell with minimum value next to input index
	 * @param p
	 * @return Cell with minimum value next to input index
	 */
	private Point findMinCell(Point p){
		
		int i = (int) p.getX();
		int j = (int) p.getY();

		Point p1 = new Point(0.0, 0.0);

		// On row 0 only a left step exists, and on column 0 only an up step.
		if(i == 0 && j == 0){p1.setX(0.0);p1.setY(0.0);}
		else if( i == 0){p1.setX(i);p1.setY(j-1);} 
		else if(j == 0){p1.setX(i-1);p1.setY(j);}
		else{
			double ij1 = this.costs[i][j-1];
			double i1j = this.costs[i-1][j];
			double i1j1 = this.costs[i-1][j-1];	

			if(Double.isNaN(ij1)) ij1 = Double.POSITIVE_INFINITY;		
			if(Double.isNaN(i1j)) i1j = Double.POSITIVE_INFINITY;
			if(Double.isNaN(i1j1)) i1j1 = Double.POSITIVE_INFINITY;

			if(ij1 <= i1j && ij1 <= i1j1){p1.setX(i);p1.setY(j-1);}			
			else if(i1j <= ij1 && i1j <= i1j1){p1.setX(i-1);p1.setY(j);}			
			else if(i1j1 <= ij1 && i1j1 <= i1j){p1.setX(i-1);p1.setY(j-1);}
		}
		return p1;	
	}
	
	/**
	 * Calculates the distance between two points P1(x1,y1) and P2(x2,y2)
	 * @param x1 x coordinate of P1
	 * @param y1 y coordinate of P1
	 * @param x2 x coordinate of P2
	 * @param y2 y coordinate of P2
	 * @return distance between P1 and P2
	 */
	private static double d(double x1, double y1, double x2, double y2){
		
		return Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
	}

	/**
	 * Returns the total time of the calculation
	 * @return total time of the calculation
	 */
	public long getTime() {
		return time;
	}
	
}
