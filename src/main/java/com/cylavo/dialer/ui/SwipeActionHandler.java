/*
 * Handles swipes on contact rows. onItemRevealed picks the icons shown under a row, and
 * onItemDismissed runs the matching action. A right swipe views the contact when click action 1 is
 * set and calls otherwise; the other direction opens the SMS dialog. Both return false for rows
 * that are not a RankedEntry.
 */
package com.cylavo.dialer.ui;

import android.widget.ImageView;

import com.cylavo.dialer.ViewContactActivity;
import com.cylavo.dialer.dialog2.CallChooserDialog;
import com.cylavo.dialer.dialog2.QuickCallDialog;
import com.cylavo.dialer.dialog2.SmsDialog;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.RankedEntry;

import android.support.v4.app.FragmentActivity;

class SwipeActionHandler implements SwipeCallback {

    SwipeActionHandler(SeekListView seekList) {
        this.seekList = seekList;
    }

    /**
     * Does nothing; every action runs in onItemDismissed.
     */
    @Override
    public void onItemSwiped(SwipeListView view, int position) {
    }

    @Override
    public boolean onItemRevealed(SwipeListView view, int position, ImageView img1, ImageView img2) {
        // With this preference off, no icons are set and false is returned; onItemDismissed does
        // not check it.
        if (!AppPrefs.getInstance().isSwipeItemC()) {
            return false;
        }
        Object obj = view.getItemAtPosition(position);
        if (obj instanceof RankedEntry) {
            RankedEntry entry = (RankedEntry) obj;
            Theme theme = ThemeManager.getInstance().getCurrentTheme();
            // Action 1 always shows the view icon. Otherwise the call icon appears only when
            // visible is set.
            if (AppPrefs.getInstance().getClickItemActionContacts() == 1) {
                img1.setImageDrawable(theme.getDrawable2("ic_swipe_view"));
            } else if (entry.data.hasPhoneNumber) {
                img1.setImageDrawable(theme.getDrawable2("ic_swipe_call"));
            }
            // img2 matches the non-right dismiss, which sends an SMS, so it follows the same
            // visible rule.
            if (entry.data.hasPhoneNumber) {
                img2.setImageDrawable(theme.getDrawable2("ic_swipe_sms"));
            }
            // True is returned even when no icon was set, so the image views keep whatever
            // drawables they already held.
            return true;
        }
        return false;
    }

    @Override
    public boolean onItemDismissed(SwipeListView view, int position, boolean forRight) {
        Object obj = view.getItemAtPosition(position);
        if (obj instanceof RankedEntry) {
            RankedEntry entry = (RankedEntry) obj;
            if (forRight) {
                // Action 1 opens the contact by its number and does not check hasPhoneNumber.
                if (AppPrefs.getInstance().getClickItemActionContacts() == 1) {
                    ViewContactActivity.startWithNumber(seekList.getContext(), entry.data
                                    .getNumber(), false);
                } else {
                    // Without visible no call starts and false is returned, matching the missing
                    // call icon.
                    if (!entry.data.hasPhoneNumber) {
                        return false;
                    }
                    // The call confirmation preference chooses between the call chooser dialog and
                    // the quick call dialog.
                    if (AppPrefs.getInstance().isCallConfirm()) {
                        // The context must be a FragmentActivity, or this cast throws ClassCastException.
                        CallChooserDialog.createCallDialog(
                                ((FragmentActivity)this.seekList.getContext()).getSupportFragmentManager(),
                                entry.data);
                    } else {
                        QuickCallDialog.createQuickCallDialog(
                                ((FragmentActivity)this.seekList.getContext()).getSupportFragmentManager(),
                                entry.data);
                    }
                }
            } else {
                // The SMS side rejects rows without a phone number, so the swipe reports false.
                if (!entry.data.hasPhoneNumber) {
                    return false;
                }
                SmsDialog.showSms(((FragmentActivity)this.seekList.getContext()).getSupportFragmentManager(), entry.data);
            }
            return true;
        }
        return false;
    }

    final SeekListView seekList;
}
