/*
 * Click handler for the about screen's rate button; it passes the activity, that activity's own
 * package name and false to ActivityHelper.openMarket.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.numbers.ActivityHelper;

/**
 * The rate button: opens this app's market page.
 */
class AboutButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutButtonListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityHelper.openMarket(this.activity, this.activity.getPackageName(), false);
    }
}
