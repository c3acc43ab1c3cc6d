/*
 * Shows a titled single-choice list whose title, items and preselected index come from the
 * fragment arguments. A tap stores the index in selectedIndex and reports BUTTON_POSITIVE, and
 * Cancel reports BUTTON_NEGATIVE. Callers should read getSelectedIndex after a positive result.
 */
package com.cylavo.dialer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class SingleChoiceDialogFragment extends BaseDialogFragment {

  /**
   * Stays -1 until an item is tapped, including after Cancel.
   */
  int selectedIndex = -1;

  /**
   * The keys must match the ones read back in onCreateDialog.
   */
  protected void putArguments(String title, String[] items, int selected) {
    Bundle b = getArguments();
    b.putString("title", title);
    b.putStringArray("items", items);
    b.putInt("checked", selected);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle b = getArguments();
    String title = b.getString("title");
    String[] items = b.getStringArray("items");
    int selected = b.getInt("checked");

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title)
        .setSingleChoiceItems(items, selected,
                              new SingleChoiceListener(this))
        .setNegativeButton(android.R.string.cancel, new CancelListener(this));
    return builder.create();
  }

  public int getSelectedIndex() {
      return this.selectedIndex;
  }

}
