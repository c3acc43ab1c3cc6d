/*
 * Abstract single-field text dialog. setTextArgs() stores a layout id, title, hint and starting
 * text in the arguments. onCreateDialog() inflates the layout as the EditText, applies those
 * values and adds Cancel and OK buttons that both report through notifyResult(). The field is kept
 * in editText so that getInputText() can read it after a button press.
 */
package com.cylavo.dialer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public abstract class TextInputDialogFragment extends BaseDialogFragment {
    /**
     * Null until onCreateDialog() inflates the field.
     */
    EditText editText;

    /**
     * Values go into the Bundle from getArguments() and are read back in onCreateDialog(). A title
     * or hint of 0 leaves it unset.
     */
    protected void setTextArgs(int layoutId, int title, int hint, String text) {
        final Bundle bundle = getArguments();
        bundle.putInt("layout", layoutId);
        bundle.putInt("title", title);
        bundle.putInt("hint", hint);
        bundle.putString("text", text);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        int layout = bundle.getInt("layout");
        int title = bundle.getInt("title");
        int hint = bundle.getInt("hint");
        String text = bundle.getString("text");

        // The layout's root view must be an EditText, or this cast fails.
        editText = (EditText) View.inflate(getActivity(), layout, null);
        if (hint > 0) {
            editText.setHint(hint);
        }
        // A null text leaves the field empty.
        editText.setText(text);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(editText)
                .setNegativeButton(android.R.string.cancel, new TextInputCancelListener(this))
                .setPositiveButton(android.R.string.ok, new TextInputOkListener(this));

        if (title > 0) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /**
     * Works only after onCreateDialog() has set editText.
     */
    public String getInputText() {
        return editText.getText().toString();
    }
}
