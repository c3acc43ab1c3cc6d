/*
 * Click handler that opens TimeRangeDialog with no theme key added. SecondThemeListener, by
 * contrast, puts the chosen theme's key in the dialog's arguments.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.dialog2.TimeRangeDialog;

class ThemePrefsListener implements android.view.View.OnClickListener {
    final ThemeSelectActivity activity;

    ThemePrefsListener(ThemeSelectActivity themeselectactivity) {
        activity = themeselectactivity;
    }

    @Override
    public void onClick(View view) {
        TimeRangeDialog.show(activity.getFragmentManagerCompat());
    }
}
