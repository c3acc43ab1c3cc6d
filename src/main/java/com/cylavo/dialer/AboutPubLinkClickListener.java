/*
 * Click handler that ignores the clicked view and calls ActivityHelper.openMarket with the stored
 * activity, a fixed publisher query string and true.
 */
package com.cylavo.dialer;

import android.view.View;

import com.cylavo.dialer.numbers.ActivityHelper;

class AboutPubLinkClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutPubLinkClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityHelper.openMarket(this.activity, "pub:Example Publisher", true);
    }
}
