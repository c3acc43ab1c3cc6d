/*
 * Opens PrefActivity on screen 7, the same screen VoipCallDialog opens when no VoIP app is
 * available, starting it from the host fragment.
 */
package com.cylavo.dialer.dialog2;

import android.content.DialogInterface;
import android.content.Intent;

import com.cylavo.dialer.PrefActivity;

class VoipSettingsClickListener implements DialogInterface.OnClickListener {
  final VoipCallDialog host;

  VoipSettingsClickListener(VoipCallDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(host.getActivity(), PrefActivity.class).
            putExtra("screen", 7);
    host.startActivity(intent);
  }
}
