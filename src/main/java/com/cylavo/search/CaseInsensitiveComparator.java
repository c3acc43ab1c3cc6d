/*
 * Matches two chars when their upper-case forms are equal, so 'a' matches 'A'.
 */
package com.cylavo.search;

class CaseInsensitiveComparator implements CharMatcher {
  @Override
  public boolean matches(char c1, char c2) {
    return Character.toUpperCase(c1) == Character.toUpperCase(c2);
  }
}
