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
    int position;
    ContactPhoto photoView;
    ColorStateList nameColors;
    ColorStateList numberColors;
    TextView nameView;
    TextView numberView;
    TextView labelView;
    TextView timeView;
    View divider;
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
     * Starts at -1, a value no list position takes.
     */
    int selectedPosition = -1;

    /**
     * Incoming and outgoing calls use the missed variant unless duration is positive. For example,
     * an outgoing call of 0 seconds shows notAnsweredColor. Types other than the three handled
     * give null.
     */
    Drawable getCallIcon(int type, long duration) {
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
    Drawable getCallIconForState(int type, long duration, boolean selected) {
        switch (type) {
            case CallLog.Calls. INCOMING_TYPE: return duration == 0 ? (selected ? rejectedBigIcon : rejectedIcon) :
                    (selected ? incomingBigIcon : incomingIcon);
            case CallLog.Calls.OUTGOING_TYPE: return duration == 0 ? (selected ? notAnsweredBigIcon : notAnsweredIcon) :
                    (selected ? outgoingBigIcon : outgoingIcon);
            case CallLog.Calls.MISSED_TYPE: return selected ? missedBigIcon : missedIcon;
            default:
                return null;
        }
    }
}
