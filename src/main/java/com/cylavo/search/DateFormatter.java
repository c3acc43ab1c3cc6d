/*
 * Formats a call timestamp with the shared time formatter, fixing its two flags for the drawer.
 */
package com.cylavo.search;

import com.cylavo.common.TimeFormatter;

/**
 * The date and time of a call, as the contact's call-log drawer shows it.
 */
public class DateFormatter {

    public static CharSequence formatDate(long date) {
        return TimeFormatter.formatTime(date, false, true);
    }
}
