package com.cylavo.dialer.dialog;

/**
 * Implemented by the hosting activity. BaseDialogFragment checks for it with instanceof, so
 * implementing it is optional.
 */
public interface DialogResultListener {

    /**
     * Called with the result code of the dialog, e.g. the button that was clicked.
     */
    void onDialogResult(BaseDialogFragment fragment, int which);

    /**
     * Called when the dialog is cancelled.
     */
    void onDialogCancelled(BaseDialogFragment fragment);

    /**
     * Called when the dialog is dismissed.
     */
    void onDialogDismissed(BaseDialogFragment fragment);

}
