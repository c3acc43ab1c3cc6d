package com.cylavo.dialer.ui;

/**
 * Runs every 20 ms while the finger is above or below the bar, stepping by how far past the edge
 * it is, and stops once the finger is back inside or the limit is reached.
 */
class LetterBarOverscroll implements Runnable {

    LetterBarOverscroll(LetterBar letterBar) {
        this.letterBar = letterBar;
    }

    @Override
    public void run() {
        // Do we need to scroll up or down?
        if (letterBar.touchY < 0) {
            // Check if we can't scroll anymore.
            if (letterBar.scrollOffset <= 0) {
                return;
            }
            // Scroll up.
            letterBar.scrollOffset = Math.max(
                    letterBar.scrollOffset + letterBar.touchY, 0);
        } else if (letterBar.touchY > letterBar.getBoundHeight()) {
            // Check if we can't scroll anymore.
            if (letterBar.scrollOffset >= letterBar.maxScroll) {
                return;
            }
            // Scroll down.
            letterBar.scrollOffset = Math.min(letterBar.scrollOffset
                            + (letterBar.touchY - letterBar.getBoundHeight()),
                    letterBar.maxScroll);
        } else {
            return;
        }
        // Redraw.
        letterBar.updateSelection();
        // Keep scrolling.
        letterBar.postDelayed(this, 20);
    }

    final LetterBar letterBar;
}
