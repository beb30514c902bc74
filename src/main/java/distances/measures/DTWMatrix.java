package distances.measures;

import core.Point;
import core.Trajectory;

/**
 * The Dynamic Time Warping (DTW) measure calculates the minimum Distance between nodes in two trajectories.
 * This algorithm calculates first the distances between the nodes in a distance matrix and then the total distance between two trajectories
 * Complexity: O(n^2).
 */
public class DTWMatrix {
	
	private Trajectory t1;				//first trajectory
	private Trajectory t2;				//second trajectory
	
	private double[][] costs;			//Cost matrix
	private double[][] matrix;			//Distance matrix
	private boolean[][] warp;			//Warp matrix
	private WarpPath warpP;				//WarpPath
	
	private long timeStart, timeEnd; 	//start & end time
	private long time;					//total calculation time
	
	/**
	 * Constructor
	 * @param t1 trajectory 1
	 * @param t2 trajectory 2
	 */
	public DTWMatrix(Trajectory t1, Trajectory t2){
		this.t1 = t1;
		this.t2 = t2;
		// Rows index t2 and columns index t1, the same layout as DTWBand.
		matrix = new double[this.t2.size()][this.t1.size()];
		costs = new double[this.t2.size()][this.t1.size()];
		warpP = new WarpPath(this.t1, this.t2);
	}
	
	/**
	 * Returns the DTW distance value of two trajectories
	 */
	public double calculateDTW(){
		
		timeStart = System.currentTimeMillis(); 		
		for(int i = 0; i< this.t2.size(); i++)
			for(int j = 0; j< this.t1.size(); j++)
				this.matrix[i][j] = d(t1.getP(j).getX(), this.t1.getP(j).getY(), this.t2.getP(i).getX(), this.t2.getP(i).getY());
		
		double cost = this.calculateCosts();
		timeEnd = System.currentTimeMillis();
		time = timeEnd - timeStart;
		
		System.out.println("Dauer Matrix DTW: "+ time);
			
		return cost;
	}
	
	/**
	 * Returns the distance between two points P1(x1,y1) and P2(x2,y2)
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
	 * Returns total cost of the alignment path
	 * @return total cost of the alignment path
	 */
	private double calculateCosts(){

		// Inner cells are overwritten below. The copy gives the first row and the first column
		// their starting values.
		for(int i = 0; i< this.t2.size(); i++)
			for(int j = 0; j< this.t1.size(); j++)
				this.costs[i][j] = this.matrix[i][j];
		
		//erste spalte 
		for(int i = 1; i < this.t2.size(); i++)
			this.costs[i][0] = this.costs[i-1][0] + this.matrix[i][0];
		
		//erste zeile 
		for(int i = 1; i < this.t1.size(); i++)
			this.costs[0][i] = this.costs[0][i-1] + this.matrix[0][i];
	
		// berechnung der matrix, spaltenweise 
		for(int j = 1; j < this.t1.size(); j++)
			for(int i = 1; i < this.t2.size(); i++){
				// Column by column, so the three neighbours of each cell are already summed.
				double tmp = this.matrix[i][j];
				Point p = findMinCell(i, j);
				this.costs[i][j] = (tmp + this.costs[(int) p.getX()][(int) p.getY()]);					
			}
			
		// Backtracks from the last cell, so the path is stored from end to start.
		this.warpP.addPoint(this.costs.length-1,this.costs[0].length-1);
		getWP(new Point(this.costs.length-1,this.costs[0].length-1));
		return this.costs[this.costs.length-1][this.costs[0].length-1];
	}

	/**
	 * Builds the optimal warp path backwards from the given cell to (0|0)
	 * @param p
	 */
	private void getWP(Point p){
		
		Point pw = findMinCell(p);
		
		warpP.addPoint((int)pw.getX(), (int)pw.getY());
		// Recursion depth grows with path length, up to rows+columns-2 calls.
		if(pw.getX() != 0 || pw.getY()!= 0) getWP(pw);		
	}
	
	/**
	 * Returns the binary warp matrix
	 * @return warp matrix
	 */
	public boolean[][] getWM(){
		return this.warp;
	}
	
	/**
	 * Returns a WarpPath object
	 * @return warp path
	 */
	public WarpPath getWP(){
		return this.warpP;
	}
	
	/**
	 * Finds the neighbouring cell with minimum cost
	 * @param i
	 * @param j
	 * @return point with minimum value
	 */
	private Point findMinCell(int i, int j){		
		Point p = new Point(0.0, 0.0);
		
		// Ties prefer left, then up, then diagonal. If a neighbour is NaN, all tests can fail and
		// (0,0) is returned.
		if(this.costs[i][j-1] <= this.costs[i-1][j] && this.costs[i][j-1] <= this.costs[i-1][j-1]){p.setX(i);p.setY(j-1);}
		else if(this.costs[i-1][j] <= this.costs[i][j-1] && this.costs[i-1][j] <= this.costs[i-1][j-1]){p.setX(i-1);p.setY(j);}
		else if(this.costs[i-1][j-1] <= this.costs[i][j-1] && this.costs[i-1][j-1] <= this.costs[i-1][j]){p.setX(i-1);p.setY(j-1);}
		return p;
	}

	/**
	 * Finds the neighbouring cell with minimum cost
	 * @param p point to start search
	 * @return point with minimum value
	 */
	private Point findMinCell(Point p){		
		
		int i = (int) p.getX();
		int j = (int) p.getY();

		Point p1 = new Point(0.0, 0.0);
		// The edges of the matrix allow only a left or an up step.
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
	 * calculateDTW recomputes every distance cell, so a mark set before it is overwritten.
	 */
	public void setMatrixNaN(int i, int j){
		this.matrix[i][j] = Double.NaN;
	}

	/**
	 * Returns the total time of the calculation
	 * @return total time of the calculation
	 */
	public long getTime() {
		return this.time;
	}
}
