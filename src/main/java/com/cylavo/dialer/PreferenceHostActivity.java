/*
 * Lets preference-screen code run inside a FragmentActivity by hosting one framework
 * PreferenceFragment as the whole content and forwarding the two preference calls to it. onCreate
 * must have run before either forwarder is used, since prefsFragment is null until then.
 */
package com.cylavo.dialer;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;

/**
 * A support FragmentActivity, so it can show support dialogs, whose screen is a framework
 * PreferenceFragment. It offers the PreferenceActivity calls that PrefActivity's code makes.
 */
public class PreferenceHostActivity extends FragmentActivity {
    /** Public and static so the framework can re-create it after a configuration change. */
    public static class Screen extends PreferenceFragment {
    }

    /**
     * Set in onCreate and used by both forwarders.
     */
    private Screen prefsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace drops a Screen restored from saved state; running it now lets a subclass call
        // getPreferenceManager() in its own onCreate.
        prefsFragment = new Screen();
        getFragmentManager().beginTransaction().replace(android.R.id.content, prefsFragment).commit();
        getFragmentManager().executePendingTransactions();
    }

    public PreferenceManager getPreferenceManager() {
        return prefsFragment.getPreferenceManager();
    }

    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        // The fragment shows the given screen in place of any earlier one.
        prefsFragment.setPreferenceScreen(preferenceScreen);
    }
}
