/*
 * Shows a message dialog with the caller's title and text and the platform OK label, and returns
 * the fragment already handed to the fragment manager.
 */
package com.cylavo.dialer.dialog2;

import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.MessageDialogFragment;

import android.support.v4.app.FragmentManager;

public class MessageDialog extends MessageDialogFragment {
    public static MessageDialog showMessage(FragmentManager fragment, String title, String message) {
        MessageDialog df = new MessageDialog();
        df.setMessageArgs(title, message, TheApp.instance.getString(android.R.string.ok), null, null);
        df.showFragment(fragment);
        return df;
    }
}
