/*
 * Turns a tap on a list row into opening that row's context menu, so a plain click shows the menu
 * that the registered context-menu listener builds.
 */
package com.cylavo.dialer;

import android.view.View;
import android.widget.AdapterView;

class ItemMenuClickListener implements AdapterView.OnItemClickListener {
    final SpeedDialActivity activity;
    
    ItemMenuClickListener(SpeedDialActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView adapterView, View v, int position, long id) {
        v.showContextMenu();
    }
}
