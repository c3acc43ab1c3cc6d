/*
 * Click listener that opens the clicked view's own context menu, whichever listener builds that
 * menu.
 */
package com.cylavo.dialer;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
    final SpeedDialActivity activity;
    
    ShowMenuClickListener(SpeedDialActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        v.showContextMenu();
    }
};
