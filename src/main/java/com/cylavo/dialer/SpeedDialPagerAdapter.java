/*
 * Pager adapter that serves exactly two pages, the activity's firstPageView and secondPageView,
 * which it only attaches and detaches. instantiateItem adds the page to fill the container and
 * returns the view itself as the page key, which is why isViewFromObject compares by identity.
 */
package com.cylavo.dialer;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

class SpeedDialPagerAdapter extends PagerAdapter {
    final SpeedDialActivity activity;
    
    SpeedDialPagerAdapter(SpeedDialActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return 2;
    }
    
    View getPageView(int position) {
        // Any position other than 0 maps to the second page.
        return (position == 0 ? activity.firstPageView : activity.secondPageView);
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        View page = getPageView(position); 
        ((ViewGroup)container).addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        View page = getPageView(position); 
        ((ViewGroup)container).removeView(page);        
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        return container == object;
    }
}
