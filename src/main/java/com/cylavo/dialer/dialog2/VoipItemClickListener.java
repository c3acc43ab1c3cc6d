/*
 * Launches the app at the tapped row with the host's number, then reports BUTTON_POSITIVE to the
 * caller's listener if one was given.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;

import com.cylavo.search.CallApp;

class VoipItemClickListener implements DialogInterface.OnClickListener {
  final VoipCallDialog host;

  VoipItemClickListener(VoipCallDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    CallApp app = (CallApp)host.voipAccounts.get(which);
    app.launch(host.number);
    if(host.listener != null) {
      host.listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
  }
}
