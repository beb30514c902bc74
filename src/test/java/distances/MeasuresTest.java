/*
 * Checks the trajectory measures on hand-worked cases and against each other. Every measure runs
 * on one pair of three-point trajectories, and FastDTW and banded DTW are compared with the full
 * DTW matrix on pseudo-random trajectories of many sizes. Both reductions run on a five-point
 * curve and on edge cases.
 */
package distances;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import core.Point;
import core.Trajectory;
import distances.measures.CPD;
import distances.measures.DTW;
import distances.measures.DTWBand;
import distances.measures.DTWMatrix;
import distances.measures.EDR;
import distances.measures.FastDTW;
import distances.measures.LCSS;
import distances.measures.PointToTrajectory;
import distances.measures.SPD;
import pretreatment.DouglasPeucker;
import pretreatment.SlidingWindow;

class MeasuresTest {

	/**
	 * Reads x, y pairs in turn; an odd count runs past the array.
	 */
	static Trajectory traj(double... xy) {
		Trajectory t = new Trajectory();
		for (int i = 0; i < xy.length; i += 2)
			t.addP(new Point(xy[i], xy[i + 1]));
		return t;
	}

	/** t1 = (0,0) (1,0) (2,0) ; t2 = (0,1) (1,1) (4,1) : the pairs of equal index are 1, 1 and sqrt(5) apart. */
	@Test
	void measuresOnTwoSmallTrajectories() {
		Trajectory t1 = traj(0, 0, 1, 0, 2, 0), t2 = traj(0, 1, 1, 1, 4, 1);
		// 1 + 1 + sqrt(5) is the cost of pairing equal indices, which SPD and every DTW variant
		// are expected to give here.
		double diagonale = 2 + Math.sqrt(5);
		assertEquals(diagonale, new SPD(t1, t2).calculateDistance(), 1e-9);
		assertEquals(1.0, new CPD(t1, t2).calculateCPD(), 1e-9);
		assertEquals(diagonale, new DTW().calculateDTW(t1, t2), 1e-9);
		assertEquals(diagonale, new DTWMatrix(t1, t2).calculateDTW(), 1e-9);
		assertEquals(diagonale, new DTWBand(t1, t2, 1).calculateDTW(), 1e-9);
		// (4,1) is more than 1 in x from each point of t1, so at most two pairs match: one edit
		// for EDR and two matches for LCSS.
		assertEquals(1.0, new EDR(1.0).calculateEDR(t1, t2), 1e-9);
		assertEquals(2.0, new LCSS(t1, t2, 1.0).calculateLCSS(t1, t2), 1e-9);
		assertEquals(1.0, new PointToTrajectory(t1, t2).calculateDistance(), 1e-9);
		assertEquals(3, t1.size());
	}

	@Test
	void fastDtwOnAnySizes() {
		int[] tailles = { 1, 2, 3, 4, 7, 8, 9, 17, 33, 100, 300 };
		for (int n : tailles) {
			Trajectory t1 = pseudoAleatoire(n, 1);
			assertEquals(0.0, new FastDTW(t1, t1, 0, 0).calculate(t1, t1), 1e-9);
			for (int m : tailles) {
				Trajectory t2 = pseudoAleatoire(m, 2);
				double rapide = new FastDTW(t1, t2, 0, 0).calculate(t1, t2);
				double exacte = new DTWMatrix(t1, t2).calculateDTW();
				// An approximate warping path can cost no less than the optimal one, and sizes
				// that do not halve evenly, such as 17, must still give a finite result.
				assertTrue(rapide >= exacte - 1e-9 && !Double.isInfinite(rapide), n + " x " + m + ": " + rapide);
				// One point on a side leaves a single warping path, so the result must be exact.
				if (n == 1 || m == 1) assertEquals(exacte, rapide, 1e-9);
			}
		}
	}

	/** A band or a radius as wide as the trajectories gives full DTW; so does radius 1 when t1 = (0..9,0) and t2 = (0..4,1), the best path running along the band's last row or column. */
	@Test
	void dtwBandAndRadiusAgreeWithFullDtw() {
		int[] tailles = { 1, 2, 3, 4, 7, 9 };
		for (int n : tailles)
			for (int m : tailles) {
				Trajectory t1 = pseudoAleatoire(n, 1), t2 = pseudoAleatoire(m, 2);
				double exacte = new DTWMatrix(t1, t2).calculateDTW();
				// A width of 10 exceeds the largest size, 9, so no cell of the matrix is cut.
				assertEquals(exacte, new DTWBand(t1, t2, 10).calculateDTW(), 1e-9, n + " x " + m);
				assertEquals(exacte, new FastDTW(t1, t2, 0, 10).calculate(t1, t2), 1e-9, n + " x " + m);
			}
		Trajectory t1 = new Trajectory(), t2 = new Trajectory();
		for (int i = 0; i < 10; i++) t1.addP(new Point(i, 0));
		for (int i = 0; i < 5; i++) t2.addP(new Point(i, 1));
		double exacte = new DTWMatrix(t1, t2).calculateDTW();
		assertEquals(exacte, new DTWBand(t1, t2, 1).calculateDTW(), 1e-9);
		// Both orders are tried, so the long side lies once on each axis.
		assertEquals(exacte, new DTWBand(t2, t1, 1).calculateDTW(), 1e-9);
		Trajectory un = traj(4, 1);
		assertEquals(new DTWMatrix(t1, un).calculateDTW(), new DTWBand(t1, un, 1).calculateDTW(), 1e-9);
	}

	/** Radius 1 (5 x 33 points) never gives less than full DTW; minSize 5 with a 3-point t1; a second calculate on the same instance. */
	@Test
	void fastDtwRadiusMinSizeAndSecondCall() {
		Trajectory court = pseudoAleatoire(3, 1), t1 = pseudoAleatoire(20, 1), t2 = pseudoAleatoire(20, 2);
		Trajectory a = pseudoAleatoire(5, 1), b = pseudoAleatoire(33, 2);
		assertTrue(new FastDTW(a, b, 0, 1).calculate(a, b) >= new DTWMatrix(a, b).calculateDTW() - 1e-9);
		// minSize 5 is larger than the 3 points of court.
		assertTrue(new FastDTW(court, t2, 5, 0).calculate(court, t2) >= new DTWMatrix(court, t2).calculateDTW() - 1e-9);
		FastDTW f = new FastDTW(t1, t2, 5, 0);
		double premier = f.calculate(t1, t2);
		// The first call must not change the result of the second.
		assertEquals(premier, f.calculate(t1, t2), 1e-9);
	}

	static Trajectory pseudoAleatoire(int n, int graine) {
		Trajectory t = new Trajectory();
		for (int i = 0; i < n; i++)
			t.addP(new Point((i * 37 + graine * 11) % 50, (i * i * 13 + graine * 7) % 40));
		return t;
	}

	/** (2,0) is 1.7 from the line (0,0)-(3,5) and (3,5) is 5 from the line (0,0)-(4,0); (1,0.1) stays within epsilon 1. */
	@Test
	void reductions() {
		Trajectory t = traj(0, 0, 1, 0.1, 2, 0, 3, 5, 4, 0);
		// Both reducers must keep the same four points.
		for (Trajectory r : new Trajectory[] { new DouglasPeucker(1.0, t).reduceDouglasPeucker(), new SlidingWindow(t, 1.0).reduceByWindow() }) {
			assertEquals(4, r.size());
			assertEquals(0.0, r.getP(0).getX());
			assertEquals(2.0, r.getP(1).getX());
			assertEquals(3.0, r.getP(2).getX());
			assertEquals(4.0, r.getLastP().getX());
		}
		// Two points, one point, and 20000 points on a line (no breaking point).
		assertEquals(2, new SlidingWindow(traj(0, 0, 1, 0), 1.0).reduceByWindow().size());
		assertEquals(1, new SlidingWindow(traj(0, 0), 1.0).reduceByWindow().size());
		Trajectory ligne = new Trajectory();
		for (int i = 0; i < 20000; i++) ligne.addP(new Point(i, 0));
		java.io.PrintStream sortie = System.out;		// reduceByWindow prints every marker
		System.setOut(new java.io.PrintStream(java.io.OutputStream.nullOutputStream()));
		try {
			// Collinear points keep just the two ends.
			assertEquals(2, new SlidingWindow(ligne, 1.0).reduceByWindow().size());
		} finally {
			// Restored in finally, so a failed assertion does not leave output silenced.
			System.setOut(sortie);
		}
	}
}
