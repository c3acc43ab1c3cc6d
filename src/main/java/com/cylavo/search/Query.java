/*
 * Holds a query as normalized text with separators removed, plus flags marking which kept
 * characters were followed by a separator.
 */
package com.cylavo.search;

public class Query {

	public final String text;
	public final boolean spaceAfter[];

	public Query(String s) {
		int i = -1;
		text = ContactListAdapter.normalize(PhoneticUtil.stripSeparators(s));
		spaceAfter = new boolean[text.length()];
		for (int j = 0; j < s.length(); j++)
			if (!PhoneticUtil.isSeparator(s.charAt(j))) {
				i++;
			} else if (i >= 0) {
				spaceAfter[i] = true;
			}

	}
}
