/*
 * Declares an empty public class with no fields or methods.
 */
package com.cylavo.dialer.ui;

public class EmptyDialerPlaceholder {
}
