/*
 * showChooserFor() takes a contact's PhoneData entries and passes them to showListChooser(). That
 * method either reports a number at once through onNumbersChosen() or stores the list in the
 * arguments for onCreateDialog(). onCreateDialog() builds a list dialog on NumberSelectAdapter in
 * one of three modes: multi-select with OK and Cancel, single pick with a set-as-primary checkbox,
 * or a plain list. Item clicks go to ItemClickListener, and reported numbers are kept for
 * getChosenNumbers().
 */
package com.cylavo.dialer.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cylavo.contacts.CallLogEntry;
import com.cylavo.contacts.Contact;
import com.cylavo.contacts.PhoneData;
import com.cylavo.contacts.PhoneIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks phone numbers for a contact, either directly without a dialog or through a list chooser.
 * Its settings are stored in the Bundle from getArguments().
 */
public abstract class PhoneNumberDialogFragment extends BaseDialogFragment {

    /**
     * Null until onNumbersChosen() runs; after that it holds the numbers last reported with
     * BUTTON_POSITIVE.
     */
    private List chosenNumbers;

    /**
     * Stores the numbers for getChosenNumbers(), then reports BUTTON_POSITIVE to the given activity if
     * it is a listener, otherwise through notifyResult.
     */
    protected void onNumbersChosen(Activity a, List l) {
        // Stored before reporting so that a listener can call getChosenNumbers() from inside
        // onDialogResult().
        chosenNumbers = l;
        if(a instanceof DialogResultListener) {
            ((DialogResultListener) a).onDialogResult(this, Dialog.BUTTON_POSITIVE);
        } else {
            notifyResult(Dialog.BUTTON_POSITIVE);
        }
    }

    protected boolean showChooserFor(Activity a, boolean b, boolean b2, String title, Contact contact, boolean b4) {
        // Only the contact's PhoneData entries are offered; b, b2 and b4 pass through unchanged.
        List l = contact.getEntries(PhoneData.class);
        return showListChooser(a, b, b2, title, l, b4);
    }

    /**
     * Returns true only when chooser arguments were stored and the dialog still has to be shown.
     * False means either no numbers or a number already reported through onNumbersChosen. b adds
     * checkboxes, b2 allows a primary to be taken directly, b4 allows a direct pick.
     */
    protected boolean showListChooser(Activity a, boolean b, boolean b2, String title, List l, boolean b4) {
        final boolean result;
        // An empty list stores nothing and returns false, so no dialog should be shown.
        if(l.isEmpty()) {
            result = false;
        } else if(l.size() == 1 && b4) {
            onNumbersChosen(a, Collections.singletonList(((PhoneData)l.get(0)).number));
            result = false;
        } else {
            ArrayList nums = new ArrayList();
            ArrayList labels = new ArrayList();
            ArrayList ids = new ArrayList();
            PhoneIndex idx;
            // recentIdx stays -1 when no entry has call records; recentTime starts at 0, so any
            // later call date replaces it.
            int recentIdx = -1;
            long recentTime = 0;
            for(int i=0; i<l.size(); i++) {
                PhoneData e = (PhoneData) l.get(i);
                // The first primary entry is reported only when both b2 and b4 are set; the early
                // return drops whatever was already collected in nums.
                if(e.isPrimary && b2 && b4) {
                    onNumbersChosen(a, Collections.singletonList(e.number));
                    return false;
                } else if(l.size() > 1) {
                    idx = PhoneIndex.getInstance();
                    List<CallLogEntry> list = idx.getCallsFor(e.networkNumber);
                    if(list != null) {
                        // Only the first call in each list is compared. Example: first calls dated
                        // 500 for entry 0 and 800 for entry 2 leave recentIdx at 2; a tie keeps
                        // the earlier index because the test is strict.
                        CallLogEntry entry = list.get(0);
                        if(entry.date > recentTime) {
                            recentTime = entry.date;
                            recentIdx = i;
                        }
                    }
                }
                // nums, labels and ids stay parallel: position i in each describes entry i of l.
                nums.add(e.number);
                labels.add(e.getTypeLabel().toString());
                ids.add(e.dataId);
            }
            Bundle bundle = getArguments();
            bundle.putString("title", title);
            bundle.putStringArrayList("nums", nums);
            bundle.putStringArrayList("labels", labels);
            bundle.putSerializable("ids", ids);
            // onCreateDialog() uses the presence of "checked" to choose multi-select mode.
            if(b) {
                // One flag per number, all false at the start.
                bundle.putBooleanArray("checked", new boolean[nums.size()]);
            }
            bundle.putBoolean("prim", b2);
            // Stores -1 when no entry had call records.
            bundle.putInt("recent", recentIdx);
            result = true;
        }
        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        ArrayList nums = bundle.getStringArrayList("nums");
        ArrayList labels = bundle.getStringArrayList("labels");
        int recentIdx = bundle.getInt("recent");
        boolean[] checkedItems = bundle.getBooleanArray("checked");
        String title = bundle.getString("title");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The builder gets a null click listener because item clicks are attached to the ListView
        // further down; the adapter gets the check flags and the recent index.
        builder.setTitle(title)
                .setAdapter(new NumberSelectAdapter(this, getActivity(),
                        0, nums, nums, labels, checkedItems, recentIdx),
                null);

        boolean hasPrim = bundle.getBoolean("prim");
        List ids = (List) bundle.getSerializable("ids");

        // The dialog is created here so that buttons can be set on it directly in each mode.
        AlertDialog dialog = builder.create();
        if(checkedItems != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(android.R.string.ok),
                    new ConfirmSelectionListener(this, checkedItems, nums));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(android.R.string.cancel),
                    new OptionClickListener(this));
            // show() comes first because AlertDialog creates its buttons only while it sets up its
            // views; OK is then disabled as the dialog opens.
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }

        // Hide the cancel button and put a "set as primary" checkbox into its button bar
        if(checkedItems == null && hasPrim) {
            // A negative button is added only so that its button bar exists to hold the checkbox;
            // the button is hidden right after show().
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getString(android.R.string.cancel),
                    new ActionClickListener(this));
            dialog.show();
            Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            cancelButton.setVisibility(View.GONE);

            // Create a new checkbox
            CheckBox setPrimCheckbox = new CheckBox(getActivity());
            setPrimCheckbox.setText(com.cylavo.dialer.R.string.menu_set_as_primary_number);
            // The framework checkbox id lets the checkbox be found by id among the dialog's views.
            setPrimCheckbox.setId(android.R.id.checkbox);
            ((ViewGroup)cancelButton.getParent()).addView(
                    setPrimCheckbox,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
        }

        // getListView() returns a list because an adapter was set on the builder; clicks reach
        // ItemClickListener with the flags, numbers and ids.
        ListView listView = dialog.getListView();
        listView.setOnItemClickListener(
                new ItemClickListener(this, checkedItems, nums, ids));
        // In the two button modes the returned dialog is already showing.
        return dialog;
    }

    /**
     * Returns null if no numbers have been reported yet.
     */
    public List getChosenNumbers() {
        return chosenNumbers;
    }

}
