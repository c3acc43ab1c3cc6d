/*
 * Returns -1, 0 or 1 by numeric order; for example, compare(3, 7) is -1.
 */
package com.cylavo.search;

public class LongCompare {

  public static int compare(long lh, long rh) {
    return (lh < rh) ? -1 : ((lh == rh) ? 0 : 1);
  }

}
