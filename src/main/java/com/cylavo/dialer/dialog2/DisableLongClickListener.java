/*
 * A long press resets the end time to 8:00, refreshes the labels and consumes the event.
 */
package com.cylavo.dialer.dialog2;

import android.view.View;

class DisableLongClickListener implements View.OnLongClickListener {
  final TimeRangeDialog host;

  DisableLongClickListener(TimeRangeDialog host) {
    this.host = host;
  }

  @Override
  public boolean onLongClick(View v) {
    host.endHour = 8;
    host.endMinute = 0;
    host.refreshLabels();
    return true;
  }
}
