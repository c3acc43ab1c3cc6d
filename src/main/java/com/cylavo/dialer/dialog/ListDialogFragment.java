/*
 * Shows a short-lived dialog with a titled list of plain strings, sending each tap to a caller's
 * listener. showList resolves string resource ids through the application context and delegates to
 * show. show stores title, items and listener in fields before showing, and onCreateDialog builds
 * the AlertDialog from those fields.
 */
package com.cylavo.dialer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cylavo.dialer.TheApp;

import android.support.v4.app.FragmentManager;

public class ListDialogFragment extends BaseDialogFragment {

  String[] items;

  String title;

  DialogInterface.OnClickListener listener;

  public ListDialogFragment() {
    setShortLived(true);
  }

  public static ListDialogFragment showList(
      FragmentManager parent, int title, int[] items,
      DialogInterface.OnClickListener listener) {
    String aTitle = TheApp.context.getString(title);
    // One string per resource id, in the same order; an empty id array gives an empty list.
    String[] aItems = new String[items.length];
    for(int i = 0; i < aItems.length; i++) {
      aItems[i] = TheApp.context.getString(items[i]);
    }
    return show(parent, aTitle, aItems, listener);
  }

  /**
   * Fields are assigned before showFragment, so they are in place before onCreateDialog builds the dialog.
   */
  public static ListDialogFragment show(
      FragmentManager parent, String title, String[] items,
      DialogInterface.OnClickListener listener) {
    ListDialogFragment f = new ListDialogFragment();
    f.items = items;
    f.title = title;
    f.listener = listener;
    f.showFragment(parent);
    return f;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Title, items and listener are read from the fields here, not from the fragment arguments.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title)
            .setItems(items, listener);
    AlertDialog alertDialog = builder.create();

    // touch outside
    alertDialog.setCanceledOnTouchOutside(true);

    return alertDialog;
  }
}
