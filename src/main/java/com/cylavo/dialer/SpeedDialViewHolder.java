package com.cylavo.dialer;

import android.widget.TextView;

import com.cylavo.dialer.ui.ContactPhoto;

class SpeedDialViewHolder {
    final SpeedDialActivity activity;
    TextView keyView;
    TextView nameView;
    TextView numberView;
    ContactPhoto photoView;
    int position;

    SpeedDialViewHolder(SpeedDialActivity speeddialactivity) {
        activity = speeddialactivity;
        // Starts at -1, before any position is assigned.
        position = -1;
    }
}
