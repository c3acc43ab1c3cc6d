/*
 * Handles a tap on a row of the number list. In multi-select mode (checkedStates non-null) the tap
 * only toggles that row's checkbox, and the checkbox's change listener records the new state.
 * Otherwise the tapped number is reported to the host at once, optionally marked primary, and the
 * dialog is dismissed.
 */
package com.cylavo.dialer.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.cylavo.dialer.R;
import com.cylavo.contacts.ContactDataItem;
import com.cylavo.contacts.ContactDataLoader;

import java.util.Collections;
import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {

  private final List items;

  private final List itemIds;

  private final boolean[] checkedStates;

  final PhoneNumberDialogFragment host;

  ItemClickListener(PhoneNumberDialogFragment host, boolean[] checkedStates,
                    List items, List itemIds) {
    this.host = host;
    this.checkedStates = checkedStates;
    this.items = items;
    this.itemIds = itemIds;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(checkedStates != null) {
      CheckBox checkbox = (CheckBox)view.findViewById(R.id.checked);
      checkbox.toggle();
    } else {
      host.onNumbersChosen(host.getActivity(), Collections.singletonList((String) items.get(position)));

      // When the dialog shows a checked android.R.id.checkbox, the chosen entry is set as primary;
      // itemIds must line up with items by position.
      View check = host.getDialog().findViewById(android.R.id.checkbox);
      if (check instanceof CheckBox && ((CheckBox) check).isChecked()) {
        ContactDataLoader cdl = ContactDataLoader.getInstance();
        ContactDataItem cdi = cdl.getEntry((Long) itemIds.get(position));
        if (cdi != null) {
          cdi.setPrimary(true);
        }
      }
      host.dismiss();
    }
  }

}
