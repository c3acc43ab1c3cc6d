/*
 * Holds the views of one contact detail row plus drawables cached for it, and maps framework
 * presence icon ids to those cached drawables.
 */
package com.cylavo.dialer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

class EntryViewHolder {

    ImageView icon;
    TextView data;
    TextView extra;
    TextView label;

    Drawable primaryIcon;
    Drawable onlineIcon;
    Drawable awayIcon;
    Drawable busyIcon;
    /**
     * -1 means not yet stamped with the activity's refreshCount.
     */
    int viewVersion = -1;

    Drawable getPresenceIcon(final int icon) {
        // Only away, busy and online ids are matched; any other id, including none, returns null.
        switch (icon) {
            case android.R.drawable.presence_away:
                return awayIcon;
            case android.R.drawable.presence_busy:
                return busyIcon;
            case android.R.drawable.presence_online:
                return onlineIcon;
        }
        return null;
    }
}
