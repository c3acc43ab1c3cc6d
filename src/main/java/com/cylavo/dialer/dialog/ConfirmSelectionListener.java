/*
 * On the confirm button, collects the strings whose row is checked, in list order, and hands them
 * to the host's onNumbersChosen. checkedStates and items are indexed in parallel, and nothing is
 * reported when no row is checked.
 */
package com.cylavo.dialer.dialog;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class ConfirmSelectionListener implements DialogInterface.OnClickListener {

  final PhoneNumberDialogFragment host;

  private final boolean[] checkedStates;

  private final List items;

  ConfirmSelectionListener(PhoneNumberDialogFragment host, boolean[] checkedStates,
                           List items) {
    this.host = host;
    this.checkedStates = checkedStates;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    List data = new ArrayList();
    for(int i = 0; i < checkedStates.length; i++) {
      if(checkedStates[i]) {
        data.add((String) items.get(i));
      }
    }

    if(!data.isEmpty()) {
        host.onNumbersChosen(host.getActivity(), data);
    }
  }
}
