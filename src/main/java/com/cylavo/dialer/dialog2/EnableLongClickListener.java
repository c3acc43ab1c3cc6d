/*
 * A long press resets the start time to 18:00, refreshes the labels and returns true, so no click
 * follows.
 */
package com.cylavo.dialer.dialog2;

import android.view.View;

class EnableLongClickListener implements View.OnLongClickListener {
  final TimeRangeDialog host;

  EnableLongClickListener(TimeRangeDialog host) {
    this.host = host;
  }

  @Override
  public boolean onLongClick(View v) {
    host.startHour = 18;
    host.startMinute = 0;
    host.refreshLabels();
    return true;
  }
}
