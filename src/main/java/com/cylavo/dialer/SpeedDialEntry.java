/*
 * Holds one speed-dial key and its number text, which the entry menu listeners read.
 */
package com.cylavo.dialer;

class SpeedDialEntry {
    final SpeedDialActivity activity;
    int key;
    String numberText;

    SpeedDialEntry(SpeedDialActivity speeddialactivity) {
        activity = speeddialactivity;
    }
}
