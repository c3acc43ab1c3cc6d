/*
 * Marks the host as editing the end time, then opens a time picker preset to the current end hour
 * and minute.
 */
package com.cylavo.dialer.dialog2;

import android.view.View;

class DisableClickListener implements View.OnClickListener {
  final TimeRangeDialog host;

  DisableClickListener(TimeRangeDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    host.editingStart = false;
    TimePickerFragment.show(host.getFragmentManager(), host.endHour, host.endMinute);
  }
}
