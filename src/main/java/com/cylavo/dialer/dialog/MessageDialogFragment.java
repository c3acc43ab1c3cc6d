/*
 * Abstract alert dialog with a title, a message and up to three buttons. Subclasses store the
 * texts in the arguments Bundle through setMessageArgs(), and onCreateDialog() reads them back to
 * build an AlertDialog, so the texts are still there when the dialog is recreated. All buttons
 * share one click listener, which reports the pressed button's code through notifyResult().
 */
package com.cylavo.dialer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public abstract class MessageDialogFragment extends BaseDialogFragment {

    /**
     * Any null argument is skipped in onCreateDialog(), which leaves out the title, the message or
     * that button.
     */
    protected void setMessageArgs(CharSequence title,
                            CharSequence message,
                            CharSequence positive,
                            CharSequence negative,
                            CharSequence neutral) {
        Bundle bundle = getArguments();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("msg", message);
        bundle.putCharSequence("positive", positive);
        bundle.putCharSequence("negative", negative);
        bundle.putCharSequence("neutral", neutral);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The keys must match those written in setMessageArgs(); a key that was never stored reads
        // as null, and that part of the dialog is left out.
        Bundle bundle = getArguments();
        CharSequence title = bundle.getCharSequence("title");
        CharSequence message = bundle.getCharSequence("msg");
        CharSequence positive = bundle.getCharSequence("positive");
        CharSequence negative = bundle.getCharSequence("negative");
        CharSequence neutral = bundle.getCharSequence("neutral");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (title != null) {
            builder.setTitle(title);
        }

        if (message != null) {
            builder.setMessage(message);
        }

        // One listener can serve every button because the which code that notifyResult() receives
        // tells the buttons apart.
        MessageDialogClickListener listener = new MessageDialogClickListener(this);
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }

        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }

        if (neutral != null) {
            builder.setNeutralButton(neutral, listener);
        }

        return builder.create();
    }

}
