/*
 * Records the dialpad position chosen in the resize dialog's spinner and reports it to the
 * dialog's listener at once, without saving it.
 */
package com.cylavo.dialer.dialog2;

import android.view.View;
import android.widget.AdapterView;

class DialpadPositionListener implements AdapterView.OnItemSelectedListener {

    final DialpadResizeDialog outer;

    DialpadPositionListener(DialpadResizeDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view,
                               int pos, long id) {
        // Index 0, 1 or 2, in the spinner's item order.
        outer.position = pos;
        if (outer.listener != null)
            outer.listener.onPositionSelected(pos);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // no-op
    }
}
