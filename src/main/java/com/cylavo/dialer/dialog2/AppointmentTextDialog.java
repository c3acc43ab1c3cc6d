/*
 * Shows a dialog whose inflated layout is prefilled with the appointment title and description
 * read from AppPrefs. newInstance creates the dialog and shows it at once through showFragment.
 * The OK button's listener is built with the same layout view that holds both text fields, and
 * Cancel gets a ButtonClickListener.
 */
package com.cylavo.dialer.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;

import android.support.v4.app.FragmentManager;

public class AppointmentTextDialog extends BaseDialogFragment {

  public static AppointmentTextDialog newInstance(FragmentManager parent) {
    AppointmentTextDialog dialog = new AppointmentTextDialog();
    dialog.showFragment(parent);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with a null parent because AlertDialog.setView attaches it later.
    final View layout = View.inflate(getActivity(), R.layout.appointment_text, null);
    ((TextView)layout.findViewById(R.id.title)).
        setText(AppPrefs.getInstance().getAppointmentTitle());
    ((TextView)layout.findViewById(R.id.desc)).
        setText(AppPrefs.getInstance().getAppointmentDesc());

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.pref_title_appointment_text).
        setView(layout).
        setPositiveButton(android.R.string.ok,
                          new ContactEditClickListener(this, layout)).
        setNegativeButton(android.R.string.cancel,
                          new ButtonClickListener(this));

    return builder.create();
  }
}
