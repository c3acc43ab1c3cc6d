package com.cylavo.dialer.dialog2;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import local.support.v4.app.Fragment;
import local.support.v4.app.e;
import local.support.v4.app.l;

public class TimePickerFragment extends e
        implements TimePickerDialog.OnTimeSetListener {

  boolean enabled = true;

  /**
   * The hour and minute travel in the arguments under "h" and "m", which b reads back.
   */
  public static TimePickerFragment show(l parent, int hour, int minute) {
    TimePickerFragment frag = new TimePickerFragment();
    Bundle args = new Bundle();
    args.putInt("h", hour);
    args.putInt("m", minute);
    frag.f(args);

    frag.b(parent, frag.getClass().getName());
    return frag;
  }

  @Override
  public Dialog b(Bundle savedInstanceState) {
    int hour = p().getInt("h");
    int minute = p().getInt("m");

    // Create a new instance of TimePickerDialog and return it
    return new TimePickerDialogWithStop(this, q(), this, hour, minute,
        DateFormat.is24HourFormat(q()));
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    if(!enabled) {
      // ignore the callback fired while the dialog is stopping
      return;
    }

    // The range dialog is looked up via s() by its class name. If none is found, the picked time
    // is dropped.
    Fragment f = s().a(TimeRangeDialog.class.getName());
    if(f instanceof TimeRangeDialog) {
      ((TimeRangeDialog)f).setTime(hourOfDay, minute);
    }
  }
}
