/*
 * Keeps checkedStates in step with a row checkbox and enables the dialog's positive button only
 * while at least one row is checked.
 */
package com.cylavo.dialer.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

class NumberCheckListener implements CompoundButton.OnCheckedChangeListener {

  private final boolean[] checkedStates;

  final NumberSelectAdapter adapter;

  NumberCheckListener(NumberSelectAdapter adapter, boolean[] checkedStates) {
    this.adapter = adapter;
    this.checkedStates = checkedStates;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // getView sets the tag before calling setChecked, so a change fired while a reused row is
    // rebound still updates the right position.
    int position = (Integer)buttonView.getTag();

    checkedStates[position] = isChecked;

    // ORs every state: {false, true} enables the button, and all false disables it.
    boolean isChanged = false;
    for(boolean checkedState : checkedStates) {
      isChanged |= checkedState;
    }

    AlertDialog ad = (AlertDialog)adapter.host.getDialog();
    View btn = ad.getButton(DialogInterface.BUTTON_POSITIVE);
    if(btn != null) {
      btn.setEnabled(isChanged);
    }
  }
}
