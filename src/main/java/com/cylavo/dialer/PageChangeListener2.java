/*
 * Forwards page selection in the speed-dial ViewPager to SpeedDialActivity.onPageChanged. Scroll
 * offsets and scroll-state changes are ignored, so the activity hears only when a new page becomes
 * selected, not during a drag.
 */
package com.cylavo.dialer;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeListener2 implements OnPageChangeListener {
    final SpeedDialActivity activity;
    
    PageChangeListener2(SpeedDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageChanged();
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Not used.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Not used.
    }
}
