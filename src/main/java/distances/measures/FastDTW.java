/*
 * Computes an approximate dynamic time warping distance between two trajectories by working from
 * coarse to fine versions of them. When both are no longer than minSize, the full DTW from
 * DTWMatrix is returned. Otherwise calculateFast builds a complete distance and cost matrix for
 * the coarsest pair and traces a warp path back from its last cell. Each path cell is then
 * projected onto a 2x2 block of the next finer level, widened by radius r, and only those cells
 * get distances, while the rest stay NaN and count as unreachable. The shared field res tracks the
 * current level and doubles per recursion until 1.0, where the bottom-right cumulative cost is the
 * result; all matrices are indexed [t2 point][t1 point].
 */
package distances.measures;

import core.Trajectory;

import java.awt.Point;

import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.HBox;

public class FastDTW { 
	public Trajectory origt1;
	public Trajectory origt2;
	/**
	 * The default of 5 is replaced by the constructor and by setMinSize; calculate and every
	 * checkLength call read it.
	 */
	private int minSize = 5;
	public double[][] matrix;
	public double[][] costs;
	public WarpPath warpP;
	/**
	 * Current resolution factor: the constructor sets the coarsest level, calculateFast doubles it
	 * per level, and calculate restores it afterwards.
	 */
	public double res;
	/**
	 * Radius: how many extra cells beyond each projected 2x2 block get distances at the next finer
	 * level; 0 fills only the blocks and their diagonal links.
	 */
	public int r;
	/**
	 * Wall-clock bounds of the last multi-level calculate; time holds their difference for
	 * getTime.
	 */
	public long timeStart, timeEnd;
	private long time;
	public boolean printImages;

	HBox box = new HBox();
	Canvas c = new Canvas();
	int boxWidth = 400;
	int counter = 0;
	GraphicsContext gc = c.getGraphicsContext2D();

	public FastDTW(Trajectory t1, Trajectory t2, int minSize, int radius){
		this.origt1 = t1;
		this.origt2 = t2;
		double x = 1.0;
		// t1's size sets res; t2's does when t1 is within minSize, so that res stays below 1.0 whenever
		// calculate takes the multi-level path.
		int pts = t1.size() > minSize ? t1.size() : t2.size();
		this.minSize = minSize;
		this.r = radius;
		// Each round halves x and multiplies pts by the running x, so pts shrinks faster than by
		// plain halving. With 100 points and minSize 5, pts goes 50, 12, 1, giving res 0.125.
		while (pts > minSize){
			x *= 0.5;
			pts = (int)(pts * x);
		}
		res = x;

	}
	/**
	 * Returns the full DTW cost directly when both inputs fit within minSize; otherwise hands a
	 * coarse pair and the next finer pair to calculateFast.
	 */
	public double calculate (Trajectory t1, Trajectory t2){

		timeStart = System.currentTimeMillis();
		if (t1.size() <= minSize && t2.size()<=minSize){
			DTWMatrix dtwm = new DTWMatrix(t1,t2);
			return dtwm.calculateDTW();

		}
		else{
			// The _r pair at res is the coarsest level and the _rr pair at res*2 the next one up,
			// matching calculateFast's coarse and fine parameters.
			Trajectory t1_r = t1.checkLength(minSize, res);
			Trajectory t2_r = t2.checkLength(minSize, res);
			Trajectory t1_rr = t1.checkLength(minSize, res*2);
			Trajectory t2_rr = t2.checkLength(minSize, res*2);
			// calculateFast doubles res up to 1.0; it is put back so a later call starts again
			// from the coarsest level.
			double res0 = res;
			double result = calculateFast(t1_rr, t2_rr,  t1_r,  t2_r);
			res = res0;

			timeEnd = System.currentTimeMillis();
			time = timeEnd - timeStart;
			return result;
		}

	}

	/**
	 * t1 and t2 are the finer level, t1_r and t2_r the coarser one. Each coarse cell maps to
	 * indices 2i, 2i+1 and 2j, 2j+1; on a finer level with an odd number of points, 2i+1 and 2j+1
	 * are kept within its last index.
	 */
	private double calculateFast(Trajectory t1, Trajectory t2, Trajectory t1_r, Trajectory t2_r) {

		// generate distance, cost matrix and warp path
		double[][] dist_m = makeDistanceMatrix(t1_r,t2_r);		
		double[][] costs_m = makeCostsMatrix(dist_m);
		// The coarse path is traced back from the bottom-right cell to [0][0]; its marked cells
		// are the only ones projected to the finer level.
		WarpPath wp = getWarpPath(new Point(costs_m.length-1, costs_m[0].length-1), costs_m,new WarpPath(t1_r,t2_r));

		boolean[][] wp_matrix = wp.getWarpMatrix();

		// Every fine cell starts as NaN, which findMinimumCell treats as infinite, so cells
		// outside the projected band never lie on a cheapest route.
		double[][] costs_new = new double[t2.size()][t1.size()];
		double[][] dist_m_new = new double[t2.size()][t1.size()];
		for (int i = 0; i < costs_new.length; i++){
			for (int j = 0; j < costs_new[0].length; j++){
				costs_new[i][j] = Double.NaN;
				dist_m_new[i][j] = Double.NaN;
			}
		}

		// Coarse cell (i, j) covers fine rows 2i and 2i+1 of t2 and columns 2j and 2j+1 of t1; for
		// example (1, 1) fills the block of rows 2-3 and columns 2-3.
		for (int i = 0; i < wp_matrix.length; i++){
			for (int j = 0; j < wp_matrix[0].length; j++){
				// generate new distance matrix
				// the matrix has the Trajecotires as origin
				// [0][0] -->       t2
				if (wp_matrix[i][j]){
					// get right point in distance matrix
					// there are 4 * k neighbours of the point
					int x1_t2 = 2 * i, x2_t2 = Math.min(2 * i + 1, t2.size() - 1), x1_t1 = 2 * j, x2_t1 = Math.min(2 * j + 1, t1.size() - 1);

					// level 0 0 0 -> fill the 4 corners
					dist_m_new[x1_t2][x1_t1] = d (t1.getP(x1_t1).getX(),t1.getP(x1_t1).getY(),t2.getP(x1_t2).getX(),t2.getP(x1_t2).getY());
					dist_m_new[x1_t2][x2_t1] = d (t1.getP(x2_t1).getX(),t1.getP(x2_t1).getY(),t2.getP(x1_t2).getX(),t2.getP(x1_t2).getY());
					dist_m_new[x2_t2][x2_t1] = d (t1.getP(x2_t1).getX(),t1.getP(x2_t1).getY(),t2.getP(x2_t2).getX(),t2.getP(x2_t2).getY());
					dist_m_new[x2_t2][x1_t1] = d (t1.getP(x1_t1).getX(),t1.getP(x1_t1).getY(),t2.getP(x2_t2).getX(),t2.getP(x2_t2).getY());
					// connecting points
					if (i+1 < wp_matrix.length && j+1 < wp_matrix[0].length){
						if (x2_t2+1 < dist_m_new.length){
							if (wp_matrix[i+1][j+1]){
								dist_m_new[x2_t2+1][x2_t1] = d (t1.getP(x2_t1).getX(),t1.getP(x2_t1).getY(),t2.getP(x2_t2+1).getX(),t2.getP(x2_t2+1).getY());
							}
						}
						if (x2_t1+1 < dist_m_new[0].length){
							if (wp_matrix[i+1][j+1]){
								dist_m_new[x2_t2][x2_t1+1] = d (t1.getP(x2_t1+1).getX(),t1.getP(x2_t1+1).getY(),t2.getP(x2_t2).getX(),t2.getP(x2_t2).getY());
							}
						}
					}

					// For each x up to r the band grows by x cells around the block, each group
					// written only where its guard keeps the indices in range. With r = 1 and
					// coarse (1, 1) the writes cover every cell of rows 1-4 and columns 1-4.
					if (r != 0){
						for (int x = 1; x <= r; x++){
							if (x2_t2+x <= t2.size()-1 && x1_t1-(x) >= 0){
								// [1][x + 1] 
								dist_m_new[x2_t2+x][x1_t1-x] = d (t1.getP(x1_t1-x),t2.getP(x2_t2+x));
							}
							if (i+1 < wp_matrix.length && j+1 < wp_matrix[0].length && x2_t2+(x+1) <= t2.size()-1){
								if (wp_matrix[i+1][j+1]){
									dist_m_new[x2_t2+x+1][x1_t1] = d (t1.getP(x1_t1),t2.getP(x2_t2+x+1));
								}
							}
							if (x1_t2 -x >= 0 && x1_t1-x >= 0){
								if (x2_t1+x <= t1.size()-1){
									// [x + 1][1] 
									dist_m_new[x1_t2-x][x2_t1+x] = d (t1.getP(x2_t1+x),t2.getP(x1_t2-x));
								}
							}
							if (i+1 < wp_matrix.length && j+1 < wp_matrix[0].length){
								if (x2_t1+(x+1) <= t1.size()-1){
									if (wp_matrix[i+1][j+1]){
										dist_m_new[x1_t2][x2_t1+x+1] = d (t1.getP(x2_t1+x+1),t2.getP(x1_t2));
									}
								}
							}

							// This group needs room above and to the left at once, so for blocks
							// in the first fine row or column it is skipped even where one
							// direction would fit.
							if ((x1_t2-x) >= 0 && (x1_t1-x)  >= 0 ){
								dist_m_new[x1_t2-x][x1_t1] = d (t1.getP(x1_t1),t2.getP(x1_t2-x));
								dist_m_new[x1_t2-x][x2_t1] = d (t1.getP(x2_t1),t2.getP(x1_t2-x));
								dist_m_new[x1_t2][x1_t1-(x)] = d (t1.getP(x1_t1-x),t2.getP(x1_t2));
								dist_m_new[x2_t2][x1_t1-(x)] = d (t1.getP(x1_t1-x),t2.getP(x2_t2));
								dist_m_new[x1_t2-x][x1_t1-x] = d (t1.getP(x1_t1-x),t2.getP(x1_t2-x));

							}
							// The mirror group needs room below and to the right at once, so
							// blocks touching the last fine row or column skip it.
							if (x2_t2+x <= t2.size()-1 && x2_t1+x <= t1.size()-1){
								dist_m_new[x2_t2+x][x1_t1] = d (t1.getP(x1_t1),t2.getP(x2_t2+x));
								dist_m_new[x2_t2+x][x2_t1] = d (t1.getP(x2_t1),t2.getP(x2_t2+x));
								dist_m_new[x1_t2][x2_t1+x] = d (t1.getP(x2_t1+x),t2.getP(x1_t2));
								dist_m_new[x2_t2][x2_t1+x] = d (t1.getP(x2_t1+x),t2.getP(x2_t2));
								dist_m_new[x2_t2+x][x2_t1+x] = d (t1.getP(x2_t1+x),t2.getP(x2_t2+x));

							}
							if (x1_t2-x >= 0 && x2_t1+(x-1) <= t1.size()-1){
								dist_m_new[x1_t2-x][x2_t1+(x-1)] = d (t1.getP(x2_t1+(x-1)), t2.getP(x1_t2-x));
							}

							if (x2_t1+x <= t1.size()-1){
								if (x1_t2-(x-1) >= 0){
									dist_m_new[x1_t2-(x-1)][x2_t1+x] = d (t1.getP(x2_t1+x), t2.getP(x1_t2-(x-1)));
								}
							}
							if (x2_t1+x <= t1.size()-1){
								if (x1_t2-(x-2) >= 0 && x1_t2-(x-2) <= t2.size()-1){
									dist_m_new[x1_t2-(x-2)][x2_t1+x] = d (t1.getP(x2_t1+x), t2.getP(x1_t2-(x-2)));
								}
							}
							if (x1_t1-(x-1) >= 0 && x2_t2+x <= t2.size()-1){
								dist_m_new[x2_t2+x][x1_t1-(x-1)] = d(t1.getP(x1_t1-(x-1)), t2.getP(x2_t2+x));
							}
							if (x1_t1-x >= 0 && x2_t2+(x-1) <= t2.size()-1){
								dist_m_new[x2_t2+(x-1)][x1_t1-x] = d(t1.getP(x1_t1-x), t2.getP(x2_t2+(x-1)));
							}
							if (x1_t1-(x-2) >= 0 && x1_t1-(x-2) <= t1.size()-1 && x2_t2+x <= t2.size()-1){
								dist_m_new[x2_t2+x][x1_t1-(x-2)] = d(t1.getP(x1_t1-(x-2)), t2.getP(x2_t2+x));
							}
							if (x1_t1-x >= 0 && x2_t2+(x-2) >= 0 && x2_t2+(x-2) <= t2.size()-1){
								dist_m_new[x2_t2+(x-2)][x1_t1-x] = d(t1.getP(x1_t1-x),t2.getP(x2_t2+(x-2)));

							}
						}
					}


				}
			}
		}
		// Costs are recomputed over the whole matrix, but a NaN distance yields a NaN cost, so
		// unfilled cells stay unreachable.
		costs_new = makeCostsMatrix(dist_m_new);

		// res is a power of two, so doubling reaches exactly 1.0 and the equality test ends the
		// recursion at full resolution. With res 0.125 the levels run 0.25, 0.5, then 1.0. The
		// field changes with each call; calculate puts it back afterwards.
		res = res * 2;
		if (res != 1.0d){
			// The next finer level is rebuilt from origt1 and origt2 at twice the new res, and the
			// current fine pair becomes the coarse pair of that call.
			Trajectory tr1 = origt1.checkLength(minSize, res*2);
			Trajectory tr2 = origt2.checkLength(minSize, res*2);

			return calculateFast(tr1,tr2,t1,t2);
		}
		// At full resolution the bottom-right cumulative cost is the DTW distance, returned up
		// through every recursive call.
		return costs_new[costs_new.length-1][costs_new[0].length-1];


	}

	/**
	 * Walks the cost matrix backwards one cell per call: the first call also records the corner,
	 * each step adds the cheapest predecessor, and recursion ends on reaching [0][0], so its depth
	 * grows with the path length.
	 */
	private WarpPath getWarpPath (Point p, double[][] costs_m, WarpPath wp){
		if (wp.getWarpLength()==0){
			wp.addPoint(costs_m.length-1, costs_m[0].length-1);
		}
		Point pw = findMinimumCell(p, costs_m);		
		wp.addPoint((int)pw.getX(), (int)pw.getY());
		if (pw.getX() == 0 && pw.getY() == 0){
			return wp;
		}
		return getWarpPath(pw, costs_m, wp);
	}
	/**
	 * Full Euclidean distance matrix, rows by t2 point and columns by t1 point, built only for the
	 * coarsest level.
	 */
	private double[][] makeDistanceMatrix(Trajectory t1, Trajectory t2) {
		double[][] tmp = new double[t2.size()][t1.size()];
		for (int i = 0; i < tmp.length; i++){
			for (int j = 0; j < tmp[0].length; j++){
				tmp[i][j] = d (t1.getP(j).getX(),t1.getP(j).getY(),t2.getP(i).getX(),t2.getP(i).getY());
			}
		}
		return tmp;
	}

	/**
	 * The first column and first row are running sums, and each other cell adds its own distance
	 * to its cheapest predecessor. Columns are filled one by one, top to bottom, so left, upper
	 * and diagonal cells are set first. Example: distances [[1,2],[3,4]] give costs [[1,3],[4,5]],
	 * the last being 4 + 1 via the diagonal.
	 */
	public double[][] makeCostsMatrix(double[][] dist_m) {
		double[][] cost_m = new double[dist_m.length][dist_m[0].length];
		cost_m[0][0] = dist_m[0][0];
		for (int i = 1; i < dist_m.length; i++){
			cost_m[i][0] = cost_m[i-1][0] + dist_m[i][0];
		}
		for (int i = 1; i < dist_m[0].length; i++){
			cost_m[0][i] = cost_m[0][i-1] + dist_m[0][i];
		}

		for (int j = 1; j < dist_m[0].length; j++){

			for (int i = 1; i < dist_m.length; i++){
				double tmp = dist_m [i][j]; 
				// test if neighbourcells are available
				Point p = this.findMinimumCell(i, j, cost_m);
				// If all three predecessors are NaN the left one is chosen and the sum stays NaN.
				cost_m[i][j] = tmp + cost_m[(int) p.getX()][(int) p.getY()];
			}	
		}
		return cost_m;
	}

	/**
	 * Euclidean distance between two coordinate pairs; the overload below takes core.Point values.
	 */
	private static double d (double x1, double y1, double x2, double y2){
		return Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	}

	private static double d (core.Point p1, core.Point p2){
		double x1 = p1.getX();
		double y1 = p1.getY();
		double x2 = p2.getX();
		double y2 = p2.getY();
		return Math.sqrt((x2-x1)*(x2-x1) + (y2-y1)*(y2-y1));
	}

	/**
	 * Picks among the left (i, j-1), upper (i-1, j) and diagonal (i-1, j-1) cells by cost, NaN
	 * counting as infinite; ties go to left, then upper, then diagonal. Needs i and j of at least
	 * 1.
	 */
	private Point findMinimumCell (int i, int j, double[][] cost_m){
		Point p1 = new Point (0,0);
		double ij1 = cost_m[i][j-1];
		double i1j = cost_m[i-1][j];
		double i1j1 = cost_m[i-1][j-1];

		if (Double.isNaN(ij1)){
			ij1 = Double.POSITIVE_INFINITY;
		}
		if (Double.isNaN(i1j)){
			i1j = Double.POSITIVE_INFINITY;
		}
		if (Double.isNaN(i1j1)){
			i1j1 = Double.POSITIVE_INFINITY;
		}

		if (ij1 <= i1j && ij1 <= i1j1){
			p1.setLocation(i, j-1);
		}
		else if (i1j <= ij1 && i1j <= i1j1){
			p1.setLocation(i-1, j);
		}
		else if (i1j1 <= ij1 && i1j1 <= i1j){
			p1.setLocation(i-1, j-1);
		}
		return p1;
	}

	/**
	 * Makes the same choice for the backtrack, but at i = 0 or j = 0 only one neighbour is in
	 * range, so it steps straight along that edge; at [0][0] it returns [0][0].
	 */
	private Point findMinimumCell (Point p, double[][] costs_m) {
		int i = (int) p.getX();
		int j = (int) p.getY();
		Point p1 = new Point (0,0);
		if (i == 0 && j == 0){
			p1.setLocation(0, 0);
		}
		else if (i == 0){
			p1.setLocation(i, j-1);
		}
		else if (j == 0){
			p1.setLocation(i-1, j);
		}
		else{
			double ij1 = costs_m[i][j-1];
			double i1j = costs_m[i-1][j];
			double i1j1 = costs_m[i-1][j-1];
			if (Double.isNaN(ij1)){
				ij1 = Double.POSITIVE_INFINITY;
			}
			if (Double.isNaN(i1j)){
				i1j = Double.POSITIVE_INFINITY;
			}
			if (Double.isNaN(i1j1)){
				i1j1 = Double.POSITIVE_INFINITY;
			}
			if (ij1 <= i1j && ij1 <= i1j1){
				p1.setLocation(i, j-1);
			}
			else if (i1j <= ij1 && i1j <= i1j1){
				p1.setLocation(i-1, j);
			}
			else if (i1j1 <= ij1 && i1j1 <= i1j){
				p1.setLocation(i-1, j-1);
			}
		}
		return p1;
	}




	/**
	 * Changes the threshold for later calculate calls; res from the constructor is not recomputed.
	 */
	public void setMinSize(int size){
		this.minSize = size;
	}
	/**
	 * Milliseconds of the last multi-level calculate; 0 until one has run.
	 */
	public long getTime() {
		return this.time;
	}

}
