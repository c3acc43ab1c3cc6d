/*
 * Wraps the list's original swipe callback, forwarding every event to it and also setting the host
 * observer's busy flag. A reveal that the wrapped callback handles marks the observer busy, and a
 * finished swipe clears the mark. Dismissals pass through unchanged.
 */
package com.cylavo.dialer;

import android.widget.ImageView;

import com.cylavo.dialer.ui.SwipeCallback;
import com.cylavo.dialer.ui.SwipeListView;

class SwipeListenerWrapper2 implements SwipeCallback {

    final ContactListPane pane;
    private final SwipeCallback wrappedListener;

    SwipeListenerWrapper2(ContactListPane pane, SwipeCallback wrappedListener) {
        this.pane = pane;        
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onItemSwiped(SwipeListView parent, int position) {        
        wrappedListener.onItemSwiped(parent, position);
        // Cleared only after the wrapped handler has finished with the swipe.
        pane.host.observer.setBusy(false);
    }

    @Override
    public boolean onItemRevealed(SwipeListView listView, int position, ImageView leftView, ImageView rightView) {
        boolean handled = wrappedListener.onItemRevealed(listView, position, leftView, rightView);
        // Busy is set only when the wrapped callback reports that it handled the reveal.
        if(handled) {
            pane.host.observer.setBusy(true);
        }
        return handled;
    }

    @Override
    public boolean onItemDismissed(SwipeListView listView, int position, boolean dismissRight) {
        return wrappedListener.onItemDismissed(listView, position, dismissRight);
    }
}
