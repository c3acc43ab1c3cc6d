/*
 * Matches two characters if they agree ignoring case, or if the locale's T9Layout maps the first
 * onto the second.
 */
package com.cylavo.search;

public class CaseInsensitiveMatcher implements CharMatcher {
	
	T9Layout folder;
	
	public CaseInsensitiveMatcher (String langCode) {
		folder = T9Layout.forLocale(langCode);
	}

	@Override
	public boolean matches(char a, char b) {
		if (Character.toUpperCase(a) == Character.toUpperCase(b))
			return true;
		if (folder.mapChar(a) == b)
			return true;
		return false;
	}

}
