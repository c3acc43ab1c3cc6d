/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.cylavo.dialer.ui;

public interface CompletionCallback {
    void onComplete();
}
