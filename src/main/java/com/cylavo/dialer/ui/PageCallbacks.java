/*
 * Declares back, add, hide and reset events for a page; the back event returns a boolean.
 */
package com.cylavo.dialer.ui;

public interface PageCallbacks {

    boolean onBackPressed();

    void onAddRequested();

    void onHide();

    void onReset();
}
