/*
 * Decides whether one reading character counts as a match for one query character.
 */
package com.cylavo.search;

public interface CharMatcher {

	boolean matches(char readingChar, char queryChar);
}
