/*
 * Runnable that switches the tab host to the "contacts" tab and then, if the fragment now current
 * is a ContactsFragment, opens its search box.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.ui.BaseDialerFragment;

class SelectContactsTabTask implements Runnable {
    final ContactsTabActivity activity;

    SelectContactsTabTask(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabHost.setCurrentTabByTag("contacts");
        BaseDialerFragment pane = activity.getCurrentFragment();
        if(pane instanceof ContactsFragment) {
            ((ContactsFragment)pane).showSearch();
        }
    }
}
