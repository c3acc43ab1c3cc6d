/*
 * Keeps a running maximum width and height; the fields start at 0, so negative sizes never lower
 * them.
 */
package com.cylavo.dialer.ui;

class MaxSize {

    public int maxWidth;

    public int maxHeight;

    public void updateMax(int width, int height) {
        maxWidth = Math.max(maxWidth, width);
        maxHeight = Math.max(maxHeight, height);
    }

    public void mergeMax(MaxSize other) {
        updateMax(other.maxWidth, other.maxHeight);
    }
}
