/*
 * Plain holder that pairs a Locale with the sortKey string that EntryComparator orders it by.
 */
package com.cylavo.dialer;

import java.util.Locale;

class LocaleEntry {
    final PrefActivity activity;
    
    Locale locale;
    String sortKey;
    
    LocaleEntry(PrefActivity activity) {
        this.activity = activity;
    }
}
