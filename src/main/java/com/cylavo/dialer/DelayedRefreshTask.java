/*
 * Runnable posted by DelayedRefreshListener that reapplies the owning PrefActivity's orientation
 * through ActivityHelper.applyOrientation.
 */
package com.cylavo.dialer;

import com.cylavo.dialer.numbers.ActivityHelper;

class DelayedRefreshTask implements Runnable {
    final DelayedRefreshListener owner;
    
    DelayedRefreshTask(DelayedRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivityHelper.applyOrientation(owner.activity);
    }
};
