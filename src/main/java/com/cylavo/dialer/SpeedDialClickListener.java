/*
 * Opens a cell's context menu on a plain tap. The grid turns long-click off, so this tap is the
 * way the menu appears.
 */
package com.cylavo.dialer;

import android.view.View;

class SpeedDialClickListener implements android.view.View.OnClickListener {
    final SpeedDialGridLayout gridLayout;

    SpeedDialClickListener(SpeedDialGridLayout speeddialgridlayout) {
        gridLayout = speeddialgridlayout;
    }

    @Override
    public void onClick(View view) {
        view.showContextMenu();
    }
}
