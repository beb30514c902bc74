package core;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Trajectoire : suite ordonnee de points.
 */
public class Trajectory {
	private ArrayList<Point> points;

	public Trajectory(){
		points = new ArrayList<Point>();
	}

	public Trajectory(LinkedList<Point> liste){
		points = new ArrayList<Point>(liste);
	}

	private Trajectory(List<Point> liste){
		points = new ArrayList<Point>(liste);
	}

	public int size(){
		return points.size();
	}

	public Point getP(int i){
		return points.get(i);
	}

	public Point getFirstP(){
		return points.get(0);
	}

	public Point getLastP(){
		return points.get(points.size()-1);
	}

	public void addP(Point p){
		points.add(p);
	}

	/**
	 * Nouvelle trajectoire sans le premier point ; l'originale ne change pas.
	 */
	public Trajectory tl(){
		return new Trajectory(points.subList(1, points.size()));
	}

	/**
	 * Trajectory at resolution res (1.0, 0.5, 0.25, ...): each point is the mean of 1/res
	 * consecutive points, the count rounded up so the result is never empty. res 1.0 gives this
	 * trajectory itself. minSize is not used here: FastDTW stops the levels itself.
	 */
	public Trajectory checkLength(int minSize, double res){
		if (res >= 1.0) return this;
		int pas = (int) Math.round(1.0/res);
		Trajectory t = new Trajectory();
		for (int deb = 0; deb < points.size(); deb += pas){
			int fin = Math.min(deb+pas, points.size());
			double x = 0, y = 0;
			for (int i = deb; i < fin; i++){
				x += points.get(i).getX();
				y += points.get(i).getY();
			}
			t.addP(new Point(x/(fin-deb), y/(fin-deb)));
		}
		return t;
	}
}
