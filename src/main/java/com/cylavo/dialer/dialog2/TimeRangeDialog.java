/*
 * Edits the start and end times of the theme switch window with two buttons in one dialog.
 * onCreateDialog seeds the time fields from saved state or from the stored preferences, wires the
 * buttons to listeners and renders the labels. setTime writes into whichever end editingStart
 * selects and re-renders. onSaveInstanceState and onCreateDialog share the short keys, which must
 * match, and refreshLabels touches the buttons, so it needs onCreateDialog to have run first.
 */
package com.cylavo.dialer.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;

import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.dialer.numbers.TimeOfDay;

import android.support.v4.app.FragmentManager;

import java.util.Calendar;

public class TimeRangeDialog extends BaseDialogFragment {
    public static TimeRangeDialog show(FragmentManager fragment) {
        TimeRangeDialog df = new TimeRangeDialog();
        df.showFragment(fragment);
        return df;
    }

    /**
     * Follows the device's 12/24-hour setting; in the 12-hour pattern 21:05 shows as 9:05 PM.
     */
    private String timeFormat() {
        return (DateFormat.is24HourFormat(getActivity()))? "k:mm" : "h:mm aa";
    }

    Button startButton;
    Button endButton;
    /**
     * True when the next setTime call targets the start time, false for the end time. It is saved
     * with the times, so re-creation keeps editing the same end.
     */
    boolean editingStart;
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;

    void setTime(int hourOfDay, int minute) {
        if (editingStart) {
            startHour = hourOfDay;
            startMinute = minute;
        } else {
            endHour = hourOfDay;
            endMinute = minute;
        }
        refreshLabels();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("sb", editingStart);
        outState.putInt("sh", startHour);
        outState.putInt("sm", startMinute);
        outState.putInt("eh", endHour);
        outState.putInt("em", endMinute);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.switch_time, null);
        startButton = (Button) view.findViewById(R.id.start_time);
        endButton = (Button) view.findViewById(R.id.end_time);

        // Saved state wins over the preferences, so times not yet confirmed are kept after
        // re-creation.
        if (savedInstanceState != null) {
            editingStart = savedInstanceState.getBoolean("sb");
            startHour = savedInstanceState.getInt("sh");
            startMinute = savedInstanceState.getInt("sm");
            endHour = savedInstanceState.getInt("eh");
            endMinute = savedInstanceState.getInt("em");
        } else {
            TimeOfDay start = AppPrefs.getInstance().getThemeSwitchTimeStart();
            startHour = start.hour;
            startMinute = start.minute;
            TimeOfDay end = AppPrefs.getInstance().getThemeSwitchTimeEnd();
            endHour = end.hour;
            endMinute = end.minute;
        }
        refreshLabels();

        startButton.setOnClickListener(new EnableClickListener(this));
        startButton.setOnLongClickListener(new EnableLongClickListener(this));
        endButton.setOnClickListener(new DisableClickListener(this));
        endButton.setOnLongClickListener(new DisableLongClickListener(this));

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(view).setTitle(R.string.pref_title_theme_switch_time)
                .setPositiveButton(android.R.string.ok, new SaveRuleClickListener(this));
        // Only a positive button is attached; saving happens through SaveRuleClickListener when it
        // is pressed.
        return dialog.create();
    }

    void refreshLabels() {
        // get current year/month/date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DATE);
        // set time using these fields
        calendar.set(year, month, day, startHour, startMinute);
        // Only hour and minute are shown; today's date just completes the Calendar that
        // DateFormat.format takes.
        startButton.setText(DateFormat.format(timeFormat(), calendar));
        calendar.set(year, month, day, endHour, endMinute);
        endButton.setText(DateFormat.format(timeFormat(), calendar));
    }
}
