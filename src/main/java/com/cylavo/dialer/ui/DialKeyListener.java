/*
 * Opens the quick call dialog for the list's selected contact when a call key goes down.
 */
package com.cylavo.dialer.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.cylavo.dialer.DialActivity;
import com.cylavo.dialer.dialog2.QuickCallDialog;
import com.cylavo.search.RankedEntry;

import android.support.v4.app.FragmentActivity;

class DialKeyListener implements View.OnKeyListener {

    DialKeyListener(SeekListView seekList) {
        this.seekList = seekList;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event of a call key is handled; key-up and other keys return false and
        // pass on.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && DialActivity.isCallKey(keyCode)) {
            ListView listView = (ListView) v;
            Object obj = listView.getSelectedItem();
            // With nothing selected, the key is not consumed.
            if (null == obj) {
                return false;
            }
            if (obj instanceof RankedEntry) {
                RankedEntry entry = (RankedEntry) obj;
                // The seek list's context must be a FragmentActivity for this cast.
                QuickCallDialog.createQuickCallDialog(
                        ((FragmentActivity) this.seekList.getContext())
                                .getSupportFragmentManager(), entry.data);
            }
            // The key is consumed even when the selection is not a RankedEntry and no dialog
            // opens.
            return true;
        }
        return false;
    }

    final SeekListView seekList;
}
