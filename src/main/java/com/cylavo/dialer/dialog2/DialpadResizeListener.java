/*
 * Receives live size and position changes from DialpadResizeDialog before anything is saved.
 */
package com.cylavo.dialer.dialog2;

public interface DialpadResizeListener {
    public void onSizeChanged(int newWidth, int newHeight);
    public void onPositionSelected(int newPosition);
}
