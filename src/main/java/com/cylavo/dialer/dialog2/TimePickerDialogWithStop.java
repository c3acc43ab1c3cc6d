/*
 * Extends TimePickerDialog so the owning fragment's enabled flag is false during super.onStop().
 * Any onTimeSet fired in that call is therefore ignored, and the flag is set back to true
 * afterwards.
 */
package com.cylavo.dialer.dialog2;

import android.app.TimePickerDialog;
import android.content.Context;

class TimePickerDialogWithStop extends TimePickerDialog {

  final TimePickerFragment owner;

  TimePickerDialogWithStop(TimePickerFragment parent,
      Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
      boolean is24HourView) {
    super(context, callBack, hourOfDay, minute, is24HourView);
    this.owner = parent;
  }

  @Override
  protected void onStop() {
    owner.enabled = false;
    super.onStop();
    owner.enabled = true;
  }
}
