/*
 * Wraps a match's per-syllable parts and computes their ranking score in the constructor.
 */
package com.cylavo.search;

public class MatchResult {

	public final MatchPart parts[];
	public final boolean hasMultiReading;
	public final int score;

	public MatchResult(MatchPart matchParts[], boolean flag) {
		boolean allFull = true;
		parts = matchParts;
		hasMultiReading = flag;
		// The score starts at 1 when the first syllable matched. Each matched part adds 10 when it
		// covers its whole reading, or, with multiple readings, a single character; otherwise it
		// loses 10, or 1 with multiple readings. Each unmatched part loses 1, and a match after a
		// gap that follows an earlier match loses 30. 100 is added when every part matched its
		// whole reading.
		int j = matchParts[0].length != 0 ? 1 : 0;
		if (flag) {
			boolean matchedBefore = false;
			boolean previousMatched = true;
			int fullCount = 0;
			int j1 = matchParts.length;
			int k1 = 0;
			do {
				if (k1 >= j1)
					break;
				MatchPart matchpart1 = matchParts[k1];
				if (matchpart1.length != 0) {
					if (matchpart1.length == 1
							|| matchpart1.length == matchpart1.reading.length()) {
						j += 10;
						fullCount++;
						if (matchpart1.length != matchpart1.reading.length())
							allFull = false;
					} else {
						allFull = false;
						j--;
					}
					// a gap after an earlier match is penalised
					if (matchedBefore && !previousMatched)
						j -= 30;
					previousMatched = true;
					matchedBefore = true;
				} else {
					allFull = false;
					j--;
					previousMatched = false;
				}
				k1++;
			} while (true);
			// With multiple readings, 10 more when every part was a whole-reading or
			// single-character match.
			if (fullCount == matchParts.length)
				j += 10;
		} else {
			boolean matchedBefore = false;
			boolean previousMatched = false;
			int j2 = matchParts.length;
			int k2 = 0;
			do {
				if (k2 >= j2)
					break;
				MatchPart matchpart = matchParts[k2];
				if (matchpart.length != 0) {
					if (matchpart.length == matchpart.reading.length())
						j += 10;
					else {
						j -= 10;
						allFull = false;
					}
					if (matchedBefore && !previousMatched)
						j -= 30;
					previousMatched = true;
					matchedBefore = true;
				} else {
					allFull = false;
					previousMatched = false;
					j--;
				}
				k2++;
			} while (true);
		}
		// Example: two single-reading syllables, both matched in full, score 1 + 10 + 10 + 100 =
		// 121.
		if (allFull)
			j += 100;
		score = j;
	}

}
