/*
 * Marks the host as editing the start time, then opens a time picker preset to the current start
 * hour and minute.
 */
package com.cylavo.dialer.dialog2;

import android.view.View;

class EnableClickListener implements View.OnClickListener {
  final TimeRangeDialog host;

  EnableClickListener(TimeRangeDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    host.editingStart = true;
    TimePickerFragment.show(host.getFragmentManager(), host.startHour, host.startMinute);
  }
}
