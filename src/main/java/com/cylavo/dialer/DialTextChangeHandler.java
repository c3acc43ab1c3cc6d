/*
 * Reacts to each change of the query text. It first switches the digit bar, tab bar and focus
 * holder between typing and idle states, then, if the separator-stripped query differs from the
 * stored one, stores it and either runs a matching dial code and clears the input, or requests a
 * reload of results and updates the geo text. When the stripped query is unchanged, only the
 * list's anchor is adjusted, and only in portrait.
 */
package com.cylavo.dialer;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cylavo.search.DialCodes;
import com.cylavo.search.PhoneticUtil;
import com.cylavo.dialer.numbers.ContactsPreferenceListener;
import com.cylavo.dialer.numbers.ViewLoader;

class DialTextChangeHandler extends ContactsPreferenceListener {
    final DialActivity activity;

    DialTextChangeHandler(final DialActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onQueryChanged(String text) {
        // Comparison uses the stripped form, so two texts that strip to the same string count as
        // one query.
        String stripped = PhoneticUtil.stripSeparators(text);
        // Layout state follows the raw text length, not the stripped query.
        if (text.length() > 0) {
            activity.setTabBarVisible(false);
            if (!activity.landscape) {
                activity.digitBar.setVisibility(View.VISIBLE);
            }

            activity.focusHolder.setVisibility(View.INVISIBLE);
            activity.list.setNextFocusUpId(R.id.dial_digit);

        } else {
            if (!activity.landscape)
                activity.digitBar.setVisibility(View.INVISIBLE);

            activity.focusHolder.setVisibility(View.VISIBLE);
            // Focus moves to the holder, and pressing up from the list now leads there instead of
            // to the digit field.
            activity.focusHolder.requestFocus();
            activity.list.setNextFocusUpId(R.id.focus_holder);
        }

        if (!TextUtils.equals(activity.currentQuery, stripped)) {

            activity.currentQuery = stripped;
            activity.list.clearFocus();
            // Dial codes are checked only while updatingDigits is set; when one is handled, the
            // field is emptied by a posted runnable rather than inside this text callback.
            if (activity.updatingDigits && DialCodes.handleDialCode(activity, text)) {
                activity.list.post(new ClearInputRunnable(this));
                activity.geoText.setText(null);
            } else {
                // scrollToTopOnResult makes the next applied result jump the list back to the first row.
                activity.scrollToTopOnResult = true;
                activity.reloadCallLog(true);
                ViewLoader.setLocalizedText(activity.geoText,
                        stripped, null, false);
            }
        } else if (!activity.landscape) {
            // Query unchanged: re-anchor the list relative to the digit bar
            if (text.length() > 0)
                ((RelativeLayout.LayoutParams)((View) activity.list.getParent()).getLayoutParams()).addRule(RelativeLayout.BELOW,
                        activity.digitBar.getId());
            else if (activity.filter == 0)
                ((RelativeLayout.LayoutParams)((View) activity.list.getParent()).getLayoutParams()).addRule(RelativeLayout.BELOW,
                        0);
            // The layout params were changed in place, so a new layout pass is requested; with
            // empty text and a filter other than 0 the earlier rule is left as it was.
            activity.list.getParent().requestLayout();
        }
    }
}
