/*
 * Turns a millisecond timestamp into display text, choosing among three DateUtils forms by the two
 * flags; all three abbreviate, and two read the app-wide context.
 */
package com.cylavo.common;

import android.text.format.DateUtils;

import com.cylavo.dialer.TheApp;

/**
 * Formats a call's date for the lists: relative ("5 min. ago") or as a date, with the time of day
 * when withTime is set.
 */
public class TimeFormatter {

    public static CharSequence formatTime(long date, boolean relative, boolean withTime) {
        // A relative day with the time, such as "5 min. ago, 10:30"; past a week it falls back to
        // an absolute date.
        if (relative && withTime)
            return DateUtils.getRelativeDateTimeString(TheApp.instance, date,
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
        // Measured against the current clock, in whole minutes at the finest.
        if (relative)
            return DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
        // Reached only when relative is false; the time flag is or-ed in only with withTime.
        return DateUtils.formatDateTime(TheApp.instance, date, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL | (withTime ? DateUtils.FORMAT_SHOW_TIME : 0));
    }
}
