/*
 * Per-row holder of view references, cached drawables and a few row state values for the contacts
 * list. getPresenceDrawable maps a presence resource id to one of the cached icons.
 */
package com.cylavo.dialer.ui;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.TextView;

class ContactListItemHolder {
    CheckBox checkBox;
    TextView primaryText;
    TextView secondaryText;
    TextView labelText;
    TextView numberText;
    ContactPhoto photo;

    Drawable defaultIcon;
    Drawable unknownAvatar;
    Drawable onlineIcon;
    Drawable awayIcon;
    Drawable busyIcon;
    Drawable starIcon;

    /**
     * Starts at -1, which is never a valid generation.
     */
    int generation = -1;
    int matchTextColor;
    int baseRightPadding;

    // Maps a presence drawable resource id to the cached icon
    Drawable getPresenceDrawable(int presenceState) {
        Drawable icon = null;

        // Only the online, away and busy presence resource ids map to an icon; any other value
        // returns null, so callers must handle a missing icon.
        switch (presenceState) {
            case android.R.drawable.presence_online:
                icon = onlineIcon;
                break;

            case android.R.drawable.presence_away:
                icon = awayIcon;
                break;

            case android.R.drawable.presence_busy:
                icon = busyIcon;
                break;
        }

        return icon;
    }
}
