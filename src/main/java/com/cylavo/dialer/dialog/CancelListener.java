/*
 * Reports every click it receives to the single-choice host as BUTTON_NEGATIVE, whichever button
 * or item was pressed.
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
  final SingleChoiceDialogFragment host;

  CancelListener(SingleChoiceDialogFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.notifyResult(DialogInterface.BUTTON_NEGATIVE);
  }
}
