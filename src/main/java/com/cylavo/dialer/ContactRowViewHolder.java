package com.cylavo.dialer;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import com.cylavo.dialer.ui.ContactPhoto;

/**
 * Holds one list row's views plus three drawable sets (default, plain and selected) for the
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
    Drawable oneAnswered;
    Drawable twoAnswered;
    Drawable twoMissed;
    Drawable threeIcon;
    Drawable oneMissed;
    Drawable oneAnsweredPlain;
    Drawable twoAnsweredPlain;
    Drawable twoMissedPlain;
    Drawable threeIconPlain;
    Drawable oneMissedPlain;
    Drawable oneAnsweredSelected;
    Drawable twoAnsweredSelected;
    Drawable twoMissedSelected;
    Drawable threeIconSelected;
    Drawable oneMissedSelected;
    Drawable extraIcon1;
    Drawable extraIcon2;
    Drawable extraIcon3;

    /**
     * Starts at -1, a value no list position takes.
     */
    int selectedPosition = -1;

    /**
     * Incoming and outgoing calls use the missed variant unless duration is positive. For example,
     * an outgoing call of 0 seconds shows twoMissed. Types other than the three handled give null.
     */
    Drawable getCallIcon(int type, long duration) {
        switch (type) {
            case CallLog.Calls. INCOMING_TYPE: return duration > 0 ? oneAnswered : oneMissed;
            case CallLog.Calls.OUTGOING_TYPE: return duration > 0 ? twoAnswered : twoMissed;
            case CallLog.Calls.MISSED_TYPE: return threeIcon;
            default:
                return null;
        }
    }

    /**
     * Incoming and outgoing calls use the missed variant only when duration equals 0, then the
     * selected or plain drawable. MISSED_TYPE ignores duration; unknown types give null.
     */
    Drawable getCallIconForState(int type, long duration, boolean selected) {
        switch (type) {
            case CallLog.Calls. INCOMING_TYPE: return duration == 0 ? (selected ? oneMissedSelected : oneMissedPlain) :
                    (selected ? oneAnsweredSelected : oneAnsweredPlain);
            case CallLog.Calls.OUTGOING_TYPE: return duration == 0 ? (selected ? twoMissedSelected : twoMissedPlain) :
                    (selected ? twoAnsweredSelected : twoAnsweredPlain);
            case CallLog.Calls.MISSED_TYPE: return selected ? threeIconSelected : threeIconPlain;
            default:
                return null;
        }
    }
}
