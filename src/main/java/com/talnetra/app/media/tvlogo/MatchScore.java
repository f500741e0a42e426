package com.talnetra.app.media.tvlogo;

/**
 * Similarity scores filled in by the image comparator.
 */
public class MatchScore {
	/**
	 * All four scores start at zero, and the comparator fills them per source.
	 */
	public int simpleScore = 0;
	public int simpleAvgScore = 0;
	public int diffScore = 0;
	public int diffAvgScore = 0;
}
