/*
 * Matches a Query against a name's Syllables, recording in one MatchPart slot per syllable which
 * reading was used and how many of its leading characters matched. searchParts first tries cheap
 * passes that match each query character to a syllable's first letter. If those fail it falls back
 * to matchAll, which drives the backtracking matchRecursive; matchExact calls matchAll directly.
 * Slots are cleared between attempts and completed by fillResults.
 */
package com.cylavo.search;

class MatchEngine {

	/**
	 * Stops at a mismatch, at the end of either string, or right after a query character that was
	 * followed by a separator. Example: reading "zhang" against query "zhm" from offset 0 gives 2.
	 */
	static int matchLength(String s, Query query, int offset, CharMatcher charMatcher) {
		int max = Math.min(query.text.length() - offset, s.length());
		int len = 0;
		do {
			if (len >= max || !charMatcher.matches(s.charAt(len), query.text.charAt(offset)))
				break;
			if (query.spaceAfter[offset]) {
				len++;
				break;
			}
			len++;
			offset++;
		} while (true);
		return len;
	}

	static void clearResults(MatchPart[] results) {
		for (MatchPart re : results) {
			re.reading = null;
			re.position = 0;
			re.length = 0;
		}

	}

	static void fillResults(MatchPart results[], Syllable syllables[]) {
		for (int i = 0; i < results.length; i++) {
			MatchPart re = results[i];
			re.position = 0;
			// Afterwards every slot has a reading: unmatched slots get the syllable's first
			// reading with length 0.
			if (re.reading == null || re.length == 0) {
				re.reading = syllables[i].readings[0];
				re.length = 0;
			}
		}

	}

	/**
	 * Tries each reading of syllable si, longest match first, shrinking it until the rest of the
	 * query matches from si + 1. With flag false a length of 0 may skip a syllable; with flag true
	 * each syllable used must contribute. Only slots on the successful path are written, and depth
	 * caps one search at 8 syllables.
	 */
	static boolean matchRecursive(Syllable syllables[], int si, Query query, int qi,
			MatchPart results[], CharMatcher charMatcher, int depth, boolean flag) {
		if (qi == query.text.length())
			return true;
		if (si == syllables.length || depth == 8)
			return false;
		Syllable s = syllables[si];
		MatchPart matchPart = results[si];
		String readings[] = s.readings;
		int i = readings.length;
		int j = 0;
		do {
			if (j >= i)
				break;
			String reading = readings[j];
			String r = reading;
			int ml = matchLength(r, query, qi, charMatcher);
			do {
				if (flag ? ml <= 0 : ml < 0)
					break;
				if (matchRecursive(syllables, si + 1, query, qi
						+ ml, results, charMatcher, depth + 1, flag)) {
					matchPart.length = ml;
					matchPart.reading = r;
					return true;
				}
				ml--;
			} while (true);
			j++;
		} while (true);
		return false;
	}

	/**
	 * The query's characters must match the first letters of consecutive syllables from offset;
	 * the caller ensures enough syllables remain.
	 */
	static boolean matchFrom(Syllable syllables[], MatchPart results[], Query query,
			CharMatcher charMatcher, int offset) {
		for (int qi = 0; qi < query.text.length(); qi++) {
			char c = query.text.charAt(qi);
			String readings[] = syllables[offset].readings;
			int i = readings.length;
			int j = 0;
			do {
				if (j >= i)
					break;
				String reading = readings[j];
				String r = reading;
				if (charMatcher.matches(r.charAt(0), c)) {
					MatchPart matchPart = results[offset];
					matchPart.reading = r;
					matchPart.length = 1;
					break;
				}
				j++;
			} while (true);
			if (j >= i)
				return false;
			offset++;
		}

		return true;
	}

	static boolean matchAll(Syllable syllables[], MatchPart results[], Query query,
			CharMatcher charMatcher, int i, boolean flag) {
		if (flag) {
			for (int j = i; j < syllables.length; j++) {
				if (matchRecursive(syllables, j, query, 0, results, charMatcher, 0, true))
					return true;
				clearResults(results);
			}

			return false;
		}
		do {
			if (matchRecursive(syllables, i, query, 0, results, charMatcher, 0, false))
				break;
			// A start at i already reaches up to 8 syllables, so once 8 or fewer remain no later
			// start can see more. With 10 syllables, starts 0, 1 and 2 are tried.
			if (syllables.length - i <= 8)
				return false;
			i++;
			clearResults(results);
		} while (true);
		return true;
	}

	static MatchPart[] allocateResults(int i) {
		MatchPart results[] = new MatchPart[i];
		for (int j = 0; j < results.length; j++)
			results[j] = new MatchPart();

		return results;
	}

	static MatchPart[] searchParts(Syllable syllables[], Query query, CharMatcher charMatcher,
			int i, boolean flag) {
		MatchPart results[] = allocateResults(syllables.length);
		if (flag) {
			int j = i;
			do {
				if (syllables.length - j < query.text.length())
					break;
				if (matchFrom(syllables, results, query, charMatcher, j++)) {
					fillResults(results, syllables);
					return results;
				}
				clearResults(results);
			} while (true);
		} else {
			// Scattered initials: a syllable whose reading starts with the current query character
			// consumes it, and others are passed over. The loop quits once fewer syllables remain
			// than query characters are left.
			int j = i;
			int qi = 0;
			do {
				if (qi >= query.text.length()
						|| syllables.length - j < query.text.length() - qi)
					break;
				String readings[] = syllables[j++].readings;
				int k = readings.length;
				int l = 0;
				do {
					if (l >= k)
						break;
					String reading = readings[l];
					String r = reading;
					if (charMatcher.matches(r.charAt(0), query.text.charAt(qi))) {
						MatchPart matchPart = results[j - 1];
						matchPart.reading = r;
						matchPart.length = 1;
						break;
					}
					l++;
				} while (true);
				if (l < k && ++qi == query.text.length()) {
					fillResults(results, syllables);
					return results;
				}
			} while (true);
		}
		// The initial-letter passes may leave partial slots, so they are reset before full
		// matching.
		clearResults(results);
		if (!matchAll(syllables, results, query, charMatcher, i, flag))
			results = null;
		else
			fillResults(results, syllables);
		return results;
	}

	static MatchPart[] matchExact(Syllable syllables[], Query query, CharMatcher charMatcher,
			int i, boolean flag) {
		MatchPart results[] = allocateResults(syllables.length);
		if (!matchAll(syllables, results, query, charMatcher, i, flag))
			results = null;
		else
			fillResults(results, syllables);
		return results;
	}

}
