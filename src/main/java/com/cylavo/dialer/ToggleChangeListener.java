/*
 * Handles a per-account visibility toggle by removing the account key from the activity's
 * hiddenAccounts, or adding it, and then reloading the group list. A GroupCategoryLoader still
 * held by the activity is cancelled before its replacement is stored and started as a small worker
 * job, so an older load cannot outlive the newest toggle's load.
 */
package com.cylavo.dialer;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;

import com.cylavo.search.AccountKey;
import com.cylavo.search.AsyncJob;
import com.cylavo.dialer.numbers.AppPrefs;

class ToggleChangeListener implements OnPreferenceChangeListener {
    final PrefActivity activity;
    
    private final AccountKey toggledItem;
    private final PreferenceCategory category;
    
    ToggleChangeListener(PrefActivity activity, AccountKey accountKey, PreferenceCategory category) {
        this.activity = activity;
        this.toggledItem = accountKey;
        this.category = category;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean)newValue).booleanValue())
            activity.hiddenAccounts.remove(toggledItem);
        else
            activity.hiddenAccounts.add(toggledItem);
        if (activity.groupLoader != null)
            activity.groupLoader.cancel();
        // The new loader uses the AppPrefs.isOnlyWithNumber value read at the moment of the
        // toggle.
        activity.groupLoader = new GroupCategoryLoader(activity, 
                AppPrefs.getInstance().isOnlyWithNumber(), category);
        activity.groupLoader.start(AsyncJob.WORKER_SMALL_JOB);
        return true;
    }
}
