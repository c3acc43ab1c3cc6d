/*
 * Keeps the tab host in step with the ViewPager by selecting the tab with the same index whenever
 * a page is selected; TabChangeListener covers the opposite direction. Scroll callbacks are
 * ignored.
 */
package com.cylavo.dialer;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ContactsTabActivity activity;

    TabPageChangeListener(ContactsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
