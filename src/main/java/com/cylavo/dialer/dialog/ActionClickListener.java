/*
 * Forwards the pressed button or item index of a dialog to the host fragment's notifyResult,
 * unchanged.
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
    final PhoneNumberDialogFragment host;

    ActionClickListener(PhoneNumberDialogFragment host) {
      this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      host.notifyResult(which);
    }
  }
