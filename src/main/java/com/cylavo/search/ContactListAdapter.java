package com.cylavo.search;

import java.text.Normalizer;

/**
 * Folds a char to the plain form that search compares: a full-width ASCII char to its ASCII
 * twin, and an accented Latin letter to its base letter ('É' gives 'E'). Other chars, Hanzi and
 * Hangul among them, stay as they are, so a string keeps its length.
 */
public class ContactListAdapter {

	public static char normalize(char c) {
		if (c >= '\uFF01' && c <= '\uFF5E')
			return (char) (c - 0xFEE0);
		if (c >= '\u00C0' && c <= '\u024F')
			return Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0);
		return c;
	}

	public static String normalize(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = normalize(chars[i]);
		return new String(chars);
	}
}
