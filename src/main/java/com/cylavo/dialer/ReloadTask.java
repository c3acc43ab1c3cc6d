/*
 * Runnable posted by ReloadChangeListener that calls KeepInMemory.update when run.
 */
package com.cylavo.dialer;

class ReloadTask implements Runnable {
    final ReloadChangeListener owner;
    
    ReloadTask(ReloadChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KeepInMemory.update();
    }
}
