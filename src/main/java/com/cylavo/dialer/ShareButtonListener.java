/*
 * Click handler for the about screen's share button: it builds a text of the app name followed by
 * its store page URL, made from the package name, and lets the user pick the receiving app.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.view.View;

/**
 * The share button: sends the app's name and market link as plain text through a chooser.
 */
class ShareButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    ShareButtonListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                        + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
