/*
 * Shows a short-lived message dialog with up to three buttons and relays the chosen button to a
 * caller-supplied listener. show() stores the listener on the new instance before calling
 * showFragment. notifyResult then calls that listener first and the inherited handling after it.
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

import android.support.v4.app.FragmentManager;

public class ConfirmDialogFragment extends MessageDialogFragment {

  private DialogInterface.OnClickListener listener;

  public ConfirmDialogFragment() {
    setShortLived(true);
  }

  public static ConfirmDialogFragment show(
      FragmentManager parent, String title, String message,
      String positiveButtonText, String negativeButtonText,
      String neutralButtonText, DialogInterface.OnClickListener listener) {
    ConfirmDialogFragment f = new ConfirmDialogFragment();
    // The last argument is the neutral button text.
    f.setMessageArgs(title, message, positiveButtonText,
                     negativeButtonText, neutralButtonText);
    f.listener = listener;
    f.showFragment(parent);
    return f;
  }

  @Override
  public void notifyResult(int result) {
    // Null when show() was given no listener; the result still reaches the superclass.
    if(this.listener != null) {
      this.listener.onClick(getDialog(), result);
    }
    super.notifyResult(result);
  }
}
