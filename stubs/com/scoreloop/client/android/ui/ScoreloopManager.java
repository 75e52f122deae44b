package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the scores service's manager: keeps each submitted score with its mode in memory;
 * there is no server.
 */
public class ScoreloopManager {
	private final List<double[]> scores = new ArrayList<double[]>();

	public void onGamePlayEnded(Double score, Integer mode) {
		scores.add(new double[] { score, mode });
	}

	/** The submitted scores as {score, mode}, best first. */
	public List<double[]> getScoresBestFirst() {
		List<double[]> sorted = new ArrayList<double[]>(scores);
		Collections.sort(sorted, new Comparator<double[]>() {
			@Override
			public int compare(double[] a, double[] b) {
				return Double.compare(b[0], a[0]);
			}
		});
		return sorted;
	}
}
