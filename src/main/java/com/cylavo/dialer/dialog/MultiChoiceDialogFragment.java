/*
 * Abstract multi-select dialog. setItemArgs() stores a title, the item labels and the starting
 * check states in the arguments, and onCreateDialog() builds the list with OK and Cancel buttons
 * that both report through notifyResult(). MultiChoiceCheckListener writes each toggle into the
 * checked array.
 */
package com.cylavo.dialer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public abstract class MultiChoiceDialogFragment extends BaseDialogFragment {
    protected void setItemArgs(String title, String[] items, boolean[] checked) {
        final Bundle bundle = getArguments();
        bundle.putString("title", title);
        bundle.putStringArray("items", items);
        bundle.putBooleanArray("checked", checked);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String[] items = bundle.getStringArray("items");
        // checked should hold one flag per item, because the dialog and the check listener both
        // index it by item position.
        boolean[] checked = bundle.getBooleanArray("checked");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMultiChoiceItems(items, checked, new MultiChoiceCheckListener(this, checked))
                .setPositiveButton(android.R.string.ok, new MultiChoiceOkListener(this))
                .setNegativeButton(android.R.string.cancel, new MultiChoiceCancelListener(this));
        return builder.create();
    }

    public boolean[] getCheckedItems() {
        // Reads the array stored under "checked", the same key that setItemArgs() writes and
        // onCreateDialog() passes to the check listener.
        return getArguments().getBooleanArray("checked");
    }
}
