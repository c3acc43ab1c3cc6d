/*
 * Per-syllable outcome: the chosen reading and how many leading characters matched.
 */
package com.cylavo.search;

public class MatchPart {

	public String reading;
	public int position;
	public int length;

}
