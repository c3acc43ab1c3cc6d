/*
 * Copies the title and description fields of the given view into app preferences, then passes the
 * button code to the AppointmentTextDialog's notifyResult.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cylavo.dialer.R;
import com.cylavo.dialer.numbers.AppPrefs;

class ContactEditClickListener implements DialogInterface.OnClickListener {

    final AppointmentTextDialog outer;
    private final View view;

    ContactEditClickListener(AppointmentTextDialog outer, View view) {
        this.outer = outer;

        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The texts are saved whatever button was pressed, because which is not checked first.
        AppPrefs.getInstance().setAppointmentTitle(((TextView) view.findViewById(R.id.title)).getText().toString());
        AppPrefs.getInstance().setAppointmentDesc(((TextView) view.findViewById(R.id.desc)).getText().toString());

        outer.notifyResult(which);
    }
}
