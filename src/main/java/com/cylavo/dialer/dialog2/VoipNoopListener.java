/*
 * Cancel handler that does nothing itself; AlertDialog closes the dialog after a button click.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

class VoipNoopListener implements DialogInterface.OnClickListener {
  final VoipCallDialog host;

  VoipNoopListener(VoipCallDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
