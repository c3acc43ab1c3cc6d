/*
 * Callback that takes a single selected position as an int.
 */
package com.cylavo.dialer.ui;

public interface OnPositionSelectedListener {

    void onPositionSelected(int pos);
}
