/*
 * Holds the key, name, number and photo views of one speed-dial row, together with its activity
 * and an int viewVersion.
 */
package com.cylavo.dialer;

import android.widget.TextView;

import com.cylavo.dialer.ui.ContactPhoto;

class SpeedDialViewHolder {
    final SpeedDialActivity activity;
    TextView keyView;
    TextView nameView;
    TextView numberView;
    ContactPhoto photoView;
    int viewVersion;

    SpeedDialViewHolder(SpeedDialActivity speeddialactivity) {
        activity = speeddialactivity;
        // Starts at -1, before any view version is recorded.
        viewVersion = -1;
    }
}
