package com.cylavo.dialer.dialog2;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

  boolean enabled = true;

  /**
   * The hour and minute travel in the arguments under "h" and "m", which onCreateDialog reads back.
   */
  public static TimePickerFragment show(FragmentManager parent, int hour, int minute) {
    TimePickerFragment frag = new TimePickerFragment();
    Bundle args = new Bundle();
    args.putInt("h", hour);
    args.putInt("m", minute);
    frag.setArguments(args);

    frag.show(parent, frag.getClass().getName());
    return frag;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    int hour = getArguments().getInt("h");
    int minute = getArguments().getInt("m");

    // Create a new instance of TimePickerDialog and return it
    return new TimePickerDialogWithStop(this, getActivity(), this, hour, minute,
        DateFormat.is24HourFormat(getActivity()));
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    if(!enabled) {
      // ignore the callback fired while the dialog is stopping
      return;
    }

    // The range dialog is looked up via getFragmentManager() by its class name. If none is found,
    // the picked time is dropped.
    Fragment f = getFragmentManager().findFragmentByTag(TimeRangeDialog.class.getName());
    if(f instanceof TimeRangeDialog) {
      ((TimeRangeDialog)f).setTime(hourOfDay, minute);
    }
  }
}
