/*
 * Calls AboutActivity.openDonate with the activity passed to the constructor whenever the view is
 * clicked, ignoring which view fired.
 */
package com.cylavo.dialer;

import android.view.View;

class AboutCloseClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutCloseClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        AboutActivity.openDonate(this.activity);
    }
}
