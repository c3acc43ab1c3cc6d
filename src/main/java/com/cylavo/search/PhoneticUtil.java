/*
 * Turns names into searchable syllables and matches queries against them. tokenize splits a name
 * so that each Hanzi or Hangul syllable stands alone, with readings from getReadings. Hanzi
 * readings come from lookup tables; Hangul readings come from decomposition into jamo, optionally
 * followed by a romanization. match picks a starting syllable and hands off to MatchEngine.
 * Readings and tokenizations are cached in static maps, locked on the map for each access, and
 * setMultiReading changes the Hangul output and empties the Hangul and roman caches.
 */
package com.cylavo.search;

import android.text.TextUtils;

import com.cylavo.tables.LookupTable;
import com.cylavo.tables.PinyinPolyphones;
import com.cylavo.tables.ShortTable;

import com.cylavo.tables.ShortTable2;
import com.cylavo.tables.ValueTable;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneticUtil {

	// Hangul compatibility jamo, indexed like the initial, vowel and final tables below
	private static final String INITIAL_JAMO = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e";

	private static final String VOWEL_JAMO = "\u314f\u3150\u3151\u3152\u3153\u3154\u3155\u3156\u3157\u3158\u3159\u315a\u315b\u315c\u315d\u315e\u315f\u3160\u3161\u3162\u3163";

	private static final String FINAL_JAMO = "\u3131\u3132\u3133\u3134\u3135\u3136\u3137\u3139\u313a\u313b\u313c\u313d\u313e\u313f\u3140\u3141\u3142\u3144\u3145\u3146\u3147\u3148\u314a\u314b\u314c\u314d\u314e";

	/**
	 * Maps a Hanzi character to its comma-split readings; filled lazily by getReadings.
	 */
	private static gnu.trove.map.hash.TCharObjectHashMap hanziReadings = new gnu.trove.map.hash.TCharObjectHashMap(500, 1.0F);

	/**
	 * Maps a Hangul syllable to its decomposition; contents depend on multiReading.
	 */
	private static gnu.trove.map.hash.TCharObjectHashMap hangulReadings = new gnu.trove.map.hash.TCharObjectHashMap(500, 1.0F);

	/**
	 * When true, Hangul syllables get a romanized reading after the jamo one.
	 */
	private static boolean multiReading;

	/**
	 * Romanizations in the same order as INITIAL_JAMO; vowels and finals below follow their jamo
	 * tables the same way.
	 */
	static final String initials[];

	static final String vowels[];

	static final String finals[];

	/**
	 * Tokenization results keyed by the exact input string.
	 */
	private static HashMap segmentCache;

	static final gnu.trove.set.hash.TCharHashSet separators;

	private static HashMap romanCache;

	/**
	 * The query text must be non-empty, since its first character is read. The start index i is
	 * the first syllable with a reading whose first character matches that query character; with
	 * none, null returns early.
	 */
	public static MatchResult match(String s, Query query, CharMatcher charmatcher, boolean flag) {
		if (!TextUtils.isEmpty(s)) {
			Syllable syllables[] = tokenize(s);
			if (syllables.length >= 1) {
				char c = query.text.charAt(0);
				int i = -1;
				for (int j = 0; j < syllables.length; j++) {
					String readings[] = syllables[j].readings;
					int k = readings.length;
					int l = 0;
					do {
						if (l >= k) {
							break;
						}
						if (charmatcher.matches(readings[l].charAt(0), c)) {
							i = j;
							break;
						}
						l++;
					} while (true);
					if (i != -1) {
						break;
					}
				}

				if (i == -1) {
					return null;
				}
				MatchPart parts[];
				boolean hasMultiReading = false;
				int i1 = syllables.length;
				int j1 = 0;
				do {
					if (j1 >= i1) {
						break;
					}
					// Syllable gives a Hanzi or Hangul character its readings plus the character
					// itself, so more than one reading means phonetic alternatives exist and
					// searchParts is used.
					if (syllables[j1].readings.length > 1) {
						hasMultiReading = true;
						break;
					}
					j1++;
				} while (true);
				if (hasMultiReading) {
					parts = MatchEngine.searchParts(syllables, query, charmatcher, i, flag);
				} else {
					parts = MatchEngine.matchExact(syllables, query, charmatcher, i, flag);
				}
				return parts == null ? null : new MatchResult(parts, hasMultiReading);
			}
		}
		return null;
	}

	/**
	 * Drops leading and trailing separators and returns the same instance when there are none. An
	 * all-separator string gives "" because j passes i and substring(j, j) is empty.
	 */
	public static String trimSeparators(String s) {
		int i = s.length() - 1;
		int j = 0;
		do {
			if (j > i || !isSeparator(s.charAt(j))) {
				break;
			}
			j++;
		} while (true);
		do {
			if (j > i || !isSeparator(s.charAt(i))) {
				break;
			}
			i--;
		} while (true);
		if (j != 0 || i != s.length() - 1) {
			s = s.substring(j, i + 1);
		}
		return s;
	}

	public static void setMultiReading(boolean flag) {
		if (multiReading != flag) {
			multiReading = flag;
			// Cached Hangul arrays reflect the old setting, so they are emptied. segmentCache is
			// not, so names already tokenized keep their earlier readings.
			synchronized (hangulReadings) {
				hangulReadings.clear();
			}
			HashMap hashmap = romanCache;
			synchronized (hashmap) {
				romanCache.clear();
			}
		}
	}

	/**
	 * Returns null for characters that are neither Hanzi nor Hangul syllables, and for Hanzi with
	 * no table reading. Locks cover only map access, so two threads may compute the same entry and
	 * both store it.
	 */
	public static String[] getReadings(char c) {
		String readings[];
		if (isHanzi(c)) {
			synchronized (hanziReadings) {
				readings = (String[]) hanziReadings.get(c);
			}
			if (readings == null) {
				String s = null;
				try {
					s = hanziReading(c);
				} catch (Throwable throwable) {
					// no reading for this character
				}
				// Failed lookups are not cached, so they are retried on each call.
				if (s != null) {
					readings = s.split(",");
					synchronized (hanziReadings) {
						hanziReadings.put(c, readings);
					}
				}
			}
		} else if (isHangulSyllable(c)) {
			synchronized (hangulReadings) {
				readings = (String[]) hangulReadings.get(c);
			}
			if (readings == null) {
				readings = decomposeHangul(c);
				if (readings != null) {
					synchronized (hangulReadings) {
						hangulReadings.put(c, readings);
					}
				}
			}
		} else {
			return null;
		}
		return readings;
	}

	public static String stripSeparators(String s) {
		StringBuilder stringbuilder = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!isSeparator(c)) {
				stringbuilder.append(c);
			}
		}

		return stringbuilder.toString();
	}

	static String[] decomposeHangul(char c) {
		String readings[];
		if (!isHangulSyllable(c)) {
			return null;
		}
		// Unicode syllable arithmetic from base 0xAC00 (44032): 588 code points per initial (21
		// vowels times 28 finals) and 28 per vowel, with final index 0 meaning no final. Example:
		// 44032 + 4 gives k 0, j 0, i 4, so the romanized reading is "G" + "A" + finals[3] =
		// "GAN".
		int i = (c - 44032) % 28;
		int j = ((c - 44032 - i) % 588) / 28;
		int k = (c - 44032) / 588;
		if (i == 0) {
			String jamo = new String(new char[] { INITIAL_JAMO.charAt(k), VOWEL_JAMO.charAt(j) });
			if (multiReading) {
				readings = (new String[] { jamo,
							           (new StringBuilder(String.valueOf(initials[k]))).append
						           (vowels[j]).toString() });
			} else {
				readings = (new String[] { jamo });
			}
		} else {
			// Final index i counts from 1, hence i - 1 into FINAL_JAMO and finals.
			String jamo = new String(new char[] { INITIAL_JAMO.charAt(k), VOWEL_JAMO.charAt(j),
					FINAL_JAMO.charAt(i - 1) });
			if (multiReading) {
				readings = (new String[] { jamo,
							           (new StringBuilder(String.valueOf(initials[k]))).append
						           (vowels[j]).append(finals[i - 1]).toString() });
			} else {
				readings = (new String[] { jamo });
			}
		}
		return readings;
	}

	public static boolean isSeparator(char c) {
		boolean flag;
		// Control characters, the ASCII space and Unicode space characters count as separators,
		// along with the punctuation set.
		if (c <= ' ' || Character.isSpaceChar(c)) {
			flag = true;
		} else {
			flag = separators.contains(c);
		}
		return flag;
	}

	/**
	 * Separators end the current run and are dropped, and each Hanzi or Hangul syllable becomes
	 * its own Syllable. Any other run, such as a Latin word, stays whole. Example: "ab,c" followed
	 * by one Hanzi yields "ab", "c" and the Hanzi. A null input is treated as "".
	 */
	public static Syllable[] tokenize(String s) {
		if (s == null) {
			s = "";
		}
		Syllable syllables[];
		synchronized (segmentCache) {
			syllables = (Syllable[]) segmentCache.get(s);
		}
		// Built outside the lock, so concurrent misses may tokenize the same string twice, and the
		// later put replaces the earlier one.
		if (syllables == null) {
			ArrayList arraylist = new ArrayList();
			int i = 0;
			for (int j = 0; j < s.length(); j++) {
				char c = s.charAt(j);

				if (isSeparator(c)) {
					if (j > i) {
						arraylist.add(new Syllable(s.substring(i, j)));
					}
					i = j + 1;
				} else if (isSearchable(c)) {
					if (j > i) {
						arraylist.add(new Syllable(s.substring(i, j)));
					}
					arraylist.add(new Syllable(String.valueOf(c)));
					i = j + 1;
				}
			}

			if (s.length() > i) {
				arraylist.add(new Syllable(s.substring(i, s.length())));
			}
			syllables = (Syllable[]) arraylist.toArray(new Syllable[arraylist.size()]);
			synchronized (segmentCache) {
				segmentCache.put(s, syllables);
			}
		}
		return syllables;
	}

	/**
	 * Returns '\0' for an empty or all-separator string.
	 */
	public static char firstSignificantChar(String s) {
		int i = 0;
		do {
			if (i >= s.length()) {
				break;
			}
			char c = s.charAt(i);
			if (!isSeparator(c)) {
				return c;
			}
			i++;
		} while (true);
		return '\0';
	}

	private static boolean isHanzi(char c) {
		boolean flag;
		if (c >= '\u4E00' && c <= '\u9FA5') {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Returns '\0' when there is no significant character or when a Hanzi has no reading. For
	 * Hanzi, the first letter of the table string, which starts its first reading, is used.
	 */
	public static char firstInitial(String s) {
		char c = firstSignificantChar(s);
		if (c == 0)
			return '\0';
		if (isHangulSyllable(c)) {
			// The offset from 0xAC00 divided by 588 gives the initial's index, as in
			// decomposeHangul.
			char initial = INITIAL_JAMO.charAt((c - 44032) / 588);
			// Tense consonants fold to their plain form
			switch (initial) {
			case '\u3132':
				return '\u3131';
			case '\u3138':
				return '\u3137';
			case '\u3143':
				return '\u3142';
			case '\u3146':
				return '\u3145';
			case '\u3149':
				return '\u3148';
			default:
				return initial;
			}
		}
		if (isHanzi(c)) {
			String s1 = hanziReading(c);
			if (!TextUtils.isEmpty(s1))
				return Character.toUpperCase(s1.charAt(0));
			else
				return '\0';
		} else {
			return Character.toUpperCase(ContactListAdapter.normalize(c));
		}
	}

	private static boolean isHangulSyllable(char c) {
		return c >= '\uAC00' && c <= '\uD7A3';
	}

	private static boolean isSearchable(char c) {
		boolean flag;
		if (isHanzi(c) || isHangulSyllable(c)) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Only 0x4E00 through 0x9FA5 are covered. The offset from 0x4E00 picks one of five tables in
	 * blocks of 5000, and the table value then indexes PinyinPolyphones.polyphoneReadings.
	 * Example: 0x4E00 + 7000 reads ShortTable.values[2000].
	 */
	private static String hanziReading(char c) {
		if (c <= '\u4DFF' || c >= '\u9FA6') {
			return null;
		}
		switch (((char) (c - 19968)) / 5000) {
		case 0:
			return PinyinPolyphones.polyphoneReadings[com.cylavo.data.tables.ContactListAdapter.table[(char) (c - 19968) %
			                                         5000]];
		case 1:
			return PinyinPolyphones.polyphoneReadings[ShortTable.values[(char) (c - 19968) %
			                                         5000]];
		case 2:
			return PinyinPolyphones.polyphoneReadings[ValueTable.values[(char) (c - 19968) %
			                                         5000]];
		case 3:
			return PinyinPolyphones.polyphoneReadings[LookupTable.table[(char) (c - 19968) %
			                                         5000]];
		case 4:
			return PinyinPolyphones.polyphoneReadings[ShortTable2.values[(char) (c - 19968) %
			                                         5000]];
		}
		return null;
	}

	static {
		multiReading = false;
		initials = (new String[] { "G", "GG", "N", "D", "DD", "R", "M", "B", "BB", "S", "SS",
			                   "", "J", "JJ", "C", "K", "T", "P", "H" });
		vowels = (new String[] { "A", "AE", "YA", "YAE", "EO", "E", "YEO", "YE", "O", "WA", "WAE",
					"OE", "YO", "U", "WEO", "WE", "WI", "YU", "EU", "YI", "I" });
		finals = (new String[] { "G", "GG", "GS", "N", "NJ", "NH", "D", "L", "LG", "LM", "LB",
				       "LS", "LT", "LP", "LH", "M", "B", "BS", "S", "SS", "NG", "J", "C", "K",
				       "T", "P", "H" });
		segmentCache = new HashMap(200, 1.0F);
		// Punctuation, including full-width brackets and curly quotes, that splits names in
		// addition to whitespace.
		separators = new gnu.trove.set.hash.TCharHashSet(30);
		separators.add(',');
		separators.add('\uFF0C');
		separators.add(';');
		separators.add('.');
		separators.add(':');
		separators.add('\n');
		separators.add('\r');
		separators.add('(');
		separators.add(')');
		separators.add('[');
		separators.add(']');
		separators.add('{');
		separators.add('}');
		separators.add('<');
		separators.add('>');
		separators.add('\\');
		separators.add('/');
		separators.add('\"');
		separators.add('&');
		separators.add('-');
		separators.add('_');
		separators.add('@');
		separators.add('\uFF08');
		separators.add('\uFF09');
		separators.add('\uFF1C');
		separators.add('\uFF1E');
		separators.add('\u201C');
		separators.add('\u201D');
		romanCache = new HashMap(200, 1.0F);
	}

}
