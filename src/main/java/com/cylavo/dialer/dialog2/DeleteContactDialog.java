/*
 * Confirmation dialog that deletes a contact by id when the positive button is pressed; the id
 * travels in the fragment arguments under "cid".
 */
package com.cylavo.dialer.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import com.cylavo.contacts.Contact;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.MessageDialogFragment;
import android.support.v4.app.FragmentManager;

public class DeleteContactDialog extends MessageDialogFragment {

    public static DeleteContactDialog createDeleteDialog(FragmentManager fragment, String name, long cid) {
        Context ctx = TheApp.context;
        DeleteContactDialog result = new DeleteContactDialog();

        result.setMessageArgs(ctx.getString(R.string.menu_delete_contact),
                ctx.getString(R.string.message_delete_contact_arg, name),
                ctx.getString(android.R.string.ok), ctx.getString(android.R.string.cancel), null);
        // Kept in the arguments rather than a field, so notifyResult can still read it after the
        // fragment is recreated.
        result.getArguments().putLong("cid", cid);

        result.showFragment(fragment);

        return result;
    }

    public DeleteContactDialog() {
        setShortLived(true);
    }

    @Override
    public void notifyResult(int which) {
        // Any other button leaves the contact alone, and every path still reaches
        // super.notifyResult.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            long cid = getArguments().getLong("cid");
            Contact.deleteContact(cid);

        }
        super.notifyResult(which);
    }
}
