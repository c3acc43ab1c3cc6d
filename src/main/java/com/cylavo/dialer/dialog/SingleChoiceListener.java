/*
 * Stores the tapped index on the host before reporting BUTTON_POSITIVE, so the index is already
 * set when the result arrives, then closes the dialog.
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class SingleChoiceListener implements DialogInterface.OnClickListener {
  final SingleChoiceDialogFragment host;

  SingleChoiceListener(SingleChoiceDialogFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    host.selectedIndex = which;
    host.notifyResult(DialogInterface.BUTTON_POSITIVE);
    dialog.dismiss();
  }
}
