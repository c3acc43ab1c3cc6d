/*
 * Saves the host's start and end times to AppPrefs as the theme-switch window and optionally
 * records the second theme. It then passes the button to notifyResult.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.TimeOfDay;

class SaveRuleClickListener implements DialogInterface.OnClickListener {
  final TimeRangeDialog host;

  SaveRuleClickListener(TimeRangeDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    TimeOfDay tod = new TimeOfDay();
    tod.hour = host.startHour;
    tod.minute = host.startMinute;
    AppPrefs.getInstance().setThemeSwitchTimeStart(tod);
    tod.hour = host.endHour;
    tod.minute = host.endMinute;
    AppPrefs.getInstance().setThemeSwitchTimeEnd(tod);
    // Opened for a theme (SecondThemeListener passes its key as "theme_id"), it becomes the second
    // theme for that window.
    String themeId = host.getArguments().getString("theme_id");
    if (themeId != null) {
      AppPrefs.getInstance().setSecondTheme(themeId);
    }
    // Runs after every preference is written, so a result handler sees the saved window.
    host.notifyResult(which);
  }
}
