/*
 * Click handler that opens DialActivity; REORDER_TO_FRONT brings an existing instance forward
 * rather than stacking a new one, and the transition slides it up while this screen fades.
 */
package com.cylavo.dialer;

import android.content.Intent;
import android.view.View;

class DialButtonListener2 implements View.OnClickListener {
    final ContactsTabActivity activity;

    DialButtonListener2(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, DialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.up_in, android.R.anim.fade_out);
    }
}
