/*
 * One token with its readings: a single Hanzi or Hangul character gets its phonetic readings then
 * itself, anything else one normalized reading.
 */
package com.cylavo.search;

public class Syllable {

	public final String text;
	public final String readings[];

	public Syllable(String s) {
		super();
		String re[] = null;
		text = s;
		if (s.length() == 1)
			re = PhoneticUtil.getReadings(s.charAt(0));
		if (re == null) {
			readings = (new String[] {ContactListAdapter.normalize(s)});
		} else {
			readings = new String[re.length + 1];
			System.arraycopy(re, 0, readings, 0, re.length);
			readings[re.length] = s;
		}
	}
}
