/*
 * Runnable posted by DelayedClearListener that calls KeepInMemory.update when the view's message
 * queue runs it.
 */
package com.cylavo.dialer;

class DelayedClearTask implements Runnable {
    final DelayedClearListener owner;
    
    DelayedClearTask(DelayedClearListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KeepInMemory.update();
    }
}
