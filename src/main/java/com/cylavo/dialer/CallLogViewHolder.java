/*
 * Caches the views of one call log row together with themed text colors, type color strips and
 * type icons, so a row can be redrawn without repeated lookups.
 */
package com.cylavo.dialer;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CallLogViewHolder {
    ImageView icon;
    TextView time;
    TextView detail;
    TextView number;

    /**
     * One drawable per call type (incoming, outgoing, not answered, missed, rejected) is kept for
     * the color strip and one for the icon.
     */
    View typeColor;

    ColorStateList primaryColor;
    ColorStateList missedColor;
    Drawable incomingTypeColor;
    Drawable outgoingTypeColor;
    Drawable notAnsweredTypeColor;
    Drawable missedTypeColor;
    Drawable rejectedTypeColor;

    Drawable incomingIcon;
    Drawable outgoingIcon;
    Drawable notAnsweredIcon;
    Drawable missedIcon;
    Drawable rejectedIcon;

    /**
     * Starts at -1 before any version is recorded for the row.
     */
    int viewVersion = -1;
}
