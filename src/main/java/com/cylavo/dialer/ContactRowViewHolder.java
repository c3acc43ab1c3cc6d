package com.cylavo.dialer;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.cylavo.dialer.ui.ContactPhoto;

/**
 * Holds one list row's views plus three drawable sets (row colour strip, small and big) for the
 * call-type icons.
 */
class ContactRowViewHolder {
    int matchColor;
    ContactPhoto photoView;
    ColorStateList nameColors;
    ColorStateList missedTextColors;
    TextView nameView;
    TextView numberView;
    TextView whenView;
    TextView durationView;
    View typeColorView;
    Drawable incomingColor;
    Drawable outgoingColor;
    Drawable notAnsweredColor;
    Drawable missedColor;
    Drawable rejectedColor;
    Drawable incomingIcon;
    Drawable outgoingIcon;
    Drawable notAnsweredIcon;
    Drawable missedIcon;
    Drawable rejectedIcon;
    Drawable incomingBigIcon;
    Drawable outgoingBigIcon;
    Drawable notAnsweredBigIcon;
    Drawable missedBigIcon;
    Drawable rejectedBigIcon;
    Drawable photoPlaceholder;
    Drawable unknownPhotoPlaceholder;
    Drawable starIcon;

    /**
     * Starts at -1, a value no refresh count takes.
     */
    int fontRefreshCount = -1;

    /**
     * Incoming and outgoing calls use the missed variant unless duration is positive. For example,
     * an outgoing call of 0 seconds shows notAnsweredColor. Types other than the three handled
     * give null.
     */
    Drawable getCallTypeColor(int type, long duration) {
        switch (type) {
            case CallLog.Calls. INCOMING_TYPE: return duration > 0 ? incomingColor : rejectedColor;
            case CallLog.Calls.OUTGOING_TYPE: return duration > 0 ? outgoingColor : notAnsweredColor;
            case CallLog.Calls.MISSED_TYPE: return missedColor;
            default:
                return null;
        }
    }

    /**
     * Incoming and outgoing calls use the missed variant only when duration equals 0, then the
     * big or small drawable. MISSED_TYPE ignores duration; unknown types give null.
     */
    Drawable getCallTypeIcon(int type, long duration, boolean big) {
        switch (type) {
            case CallLog.Calls. INCOMING_TYPE: return duration == 0 ? (big ? rejectedBigIcon : rejectedIcon) :
                    (big ? incomingBigIcon : incomingIcon);
            case CallLog.Calls.OUTGOING_TYPE: return duration == 0 ? (big ? notAnsweredBigIcon : notAnsweredIcon) :
                    (big ? outgoingBigIcon : outgoingIcon);
            case CallLog.Calls.MISSED_TYPE: return big ? missedBigIcon : missedIcon;
            default:
                return null;
        }
    }
}
