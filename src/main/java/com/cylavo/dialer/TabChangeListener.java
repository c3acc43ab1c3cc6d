/*
 * Reacts to tab host changes. Two tags act as buttons, not pages: "search" calls
 * onSearchRequested(), and "show_dialpad" clicks the dialpad button and then reselects the
 * previous tab. Any other tag moves the pager to match, hides the previous fragment, resets the
 * new one and records the new tag in currentTabTag.
 */
package com.cylavo.dialer;

import android.text.TextUtils;
import android.widget.TabHost;

import com.cylavo.dialer.ui.BaseDialerFragment;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final ContactsTabActivity activity;
    String currentTabTag;

    TabChangeListener(ContactsTabActivity activity) {
        this.activity = activity;
        currentTabTag = activity.tabHost.getCurrentTabTag();
    }

    @Override
    public void onTabChanged(String tabId) {
        if(TextUtils.equals("search", tabId)) {
            activity.onSearchRequested();
        } else if(TextUtils.equals("show_dialpad", tabId)) {
            activity.dialpadButton.performClick();
            // currentTabTag is not updated in this branch, so the reselect returns to the last
            // real page.
            activity.tabHost.setCurrentTabByTag(currentTabTag);
        } else {
            // The pager moves only when it disagrees with the tab, which avoids a second move when
            // TabPageChangeListener started the change.
            if(activity.tabHost.getCurrentTab() != activity.pager.getCurrentItem()) {
                activity.pager.setCurrentItem(activity.tabHost.getCurrentTab(), true);
            }
            BaseDialerFragment prevPane = activity.findFragment(currentTabTag);
            if(prevPane != null) {
                prevPane.onHide();
                prevPane.setMenuVisibility(false);
            }
            BaseDialerFragment nowPane = activity.findFragment(activity.tabHost.getCurrentTabTag());
            if(nowPane != null) {
                nowPane.onReset();
                nowPane.setMenuVisibility(true);
            }
            // Recorded last, so the next change finds this tab's fragment as the one to hide.
            currentTabTag = tabId;
        }
    }
}
