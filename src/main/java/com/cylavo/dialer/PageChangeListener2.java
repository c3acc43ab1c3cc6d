package com.cylavo.dialer;

import local.support.v4.view.ba;

class PageChangeListener2 implements ba {
    final SpeedDialActivity activity;
    
    PageChangeListener2(SpeedDialActivity activity) {
        this.activity = activity;
    }

    /**
     * Only this one-argument callback reacts, by telling the activity the page changed. The other
     * two do nothing.
     */
    @Override
    public void a(int position) {
        activity.onPageChanged();
    }
    
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        // Not used.
    }

    @Override
    public void b(int state) {
        // Not used.
    }
}
