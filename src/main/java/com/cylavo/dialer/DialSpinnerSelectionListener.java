/*
 * Hides the dialpad whenever the spinner selection changes; a cleared selection does nothing.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;

class DialSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final DialActivity activity;

    DialSpinnerSelectionListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long i) {
        // These are the same (false, true) arguments the scroll listener uses to hide the dialpad
        // once scrolling starts.
        activity.setDialpadVisible(false, true);
    }

    @Override
    public void onNothingSelected(AdapterView adapterview) {
    }

}
