/*
 * Picks list and dialer text sizes from the user's text size preference. Each method reads
 * AppPrefs once and maps levels 2, 1, -1 and 0 to the _xl, _l, _s and plain dimension resource of
 * its kind. It then resolves that resource through the application's Resources. All three methods
 * share the same level mapping, and any other level falls back to the plain resource.
 */
package com.cylavo.dialer.ui;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.numbers.AppPrefs;

public class ListDimens {
    public static float primaryListDimension() {
        // The preference is read on every call, so a changed setting takes effect the next time a
        // size is requested.
        switch( AppPrefs.getInstance().getTextSize() ) {
            // For example, a preference of 2 returns list_primary_xl in pixels, since getDimension
            // scales the resource for the screen density.
            case 2:
                return TheApp.instance.getResources().getDimension(R.dimen.list_primary_xl);
            case 1:
                return TheApp.instance.getResources().getDimension(R.dimen.list_primary_l);
            case -1:
                return TheApp.instance.getResources().getDimension(R.dimen.list_primary_s);
            case 0:
                return TheApp.instance.getResources().getDimension(R.dimen.list_primary);
        }

        // Any other size uses the default dimension
        return TheApp.instance.getResources().getDimension(R.dimen.list_primary);
    }

    /**
     * Same level mapping as primaryListDimension, for secondary row text.
     */
    public static float secondaryListDimension() {
        switch( AppPrefs.getInstance().getTextSize() ) {
            case 2:
                return TheApp.instance.getResources().getDimension(R.dimen.list_secondary_xl);
            case 1:
                return TheApp.instance.getResources().getDimension(R.dimen.list_secondary_l);
            case -1:
                return TheApp.instance.getResources().getDimension(R.dimen.list_secondary_s);
            case 0:
                return TheApp.instance.getResources().getDimension(R.dimen.list_secondary);
        }

        // Any other size uses the default dimension
        return TheApp.instance.getResources().getDimension(R.dimen.list_secondary);
    }

    /**
     * Same level mapping, for the dialer digits.
     */
    public static float dialDigitDimension() {
        switch( AppPrefs.getInstance().getTextSize() ) {
            case 2:
                return TheApp.instance.getResources().getDimension(R.dimen.dial_digit_xl);
            case 1:
                return TheApp.instance.getResources().getDimension(R.dimen.dial_digit_l);
            case -1:
                return TheApp.instance.getResources().getDimension(R.dimen.dial_digit_s);
            case 0:
                return TheApp.instance.getResources().getDimension(R.dimen.dial_digit);
        }

        // Any other size uses the default dimension
        return TheApp.instance.getResources().getDimension(R.dimen.dial_digit);
    }
}
