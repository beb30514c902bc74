/*
 * Records a warp path in two forms: a boolean grid with rows for t2 points and columns for t1
 * points, and a list of cells in the order they were added. FastDTW fills it while backtracking
 * from the last cell, so the list runs from end to start, while the grid only shows which cells
 * are on the path.
 */
package distances.measures;

import core.Trajectory;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;

public class WarpPath {

	private boolean[][] warpPath;
	private ArrayList<Point> points;

	public WarpPath (Trajectory t1, Trajectory t2){
		warpPath = new boolean [t2.size()][t1.size()];
		points = new ArrayList<Point>(); 
		for (int i = 0; i < warpPath.length; i++){
			for (int j = 0; j < warpPath[0].length; j++){
				warpPath[i][j] = false;
			}
		}
	}
	public WarpPath () {
		points = new ArrayList<Point>();
	}

	/**
	 * Marks the grid and appends to the list; addOnePoint appends only, so the two forms can
	 * differ.
	 */
	public void addPoint(int i, int j){		
		this.warpPath[i][j] = true;
		this.points.add(new Point (i,j));
	}

	public void addOnePoint (int i, int j){
		this.points.add(new Point(i,j));
	}
	
	public boolean getPoint(int i, int j){
		return this.warpPath[i][j];
	}
	
	public Point getPoint(int w){
		return this.points.get(w);
	}
	

	/**
	 * Rebuilds the cells from the grid in row-major order, which loses the order kept in points
	 * and any repeated cells.
	 */
	public ArrayList<Point> getWarpPoints(){
		ArrayList<Point> warpList = new ArrayList<Point>();
		for (int i = 0; i < warpPath.length; i++){
			for (int j = 0; j < warpPath[0].length; j++){
				if (this.warpPath[i][j]){
					warpList.add(new Point(i,j));
				}
			}
		}
		return warpList;
	}

	/**
	 * Returns the grid array itself, so changes made by the caller show up here.
	 */
	public boolean [][] getWarpMatrix(){
		return this.warpPath;
	}

	public void printWarpPath(){
		for (int i = 0; i < this.warpPath.length; i++){
			for (int j = 0; j < this.warpPath[0].length; j++){
				if (this.warpPath[i][j] == true){
					System.out.print("("+i+"|"+j+"), ");
				}
			}
		}
		System.out.print("\n");
	}

	public void printWarpPathMatrix(){
		for (int i = 0; i < this.warpPath.length; i++){
			for (int j = 0; j < this.warpPath[0].length; j++){
				if (this.warpPath[i][j] == true){
					System.out.print("x|");
				}
				else {
					System.out.print(" |");
				}
			}
			System.out.print("\n");
		}
	}
	
	public int getWarpLength(){
		return this.points.size();
	}
	
	public void printWarpPathFromArrayList(){
		for (int i = 0; i < this.points.size(); i++){
			System.out.print("("+points.get(i).getX() +"|"+points.get(i).getY()+")");
		}
		System.out.print("\n");
	}
	
	private WarpPath makeDirPath (){
		Collections.reverse(points);
		return this;
	}
}
