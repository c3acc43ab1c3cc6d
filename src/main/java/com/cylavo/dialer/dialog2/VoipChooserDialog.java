package com.cylavo.dialer.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.PhoneNumberDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.contacts.Contact;

import java.util.List;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

/**
 * Picks one of a contact's numbers, then offers VoIP apps for it.
 */
public class VoipChooserDialog extends PhoneNumberDialogFragment {
  String number;

  DialogInterface.OnClickListener listener;

  boolean checked;

  public VoipChooserDialog() {
    setShortLived(true);
  }

  public static void show(FragmentManager activity, Contact c, boolean pickPrimary,
      DialogInterface.OnClickListener listener) {
    VoipChooserDialog d = new VoipChooserDialog();
    String displayName = c.getDisplayName(AppPrefs.getInstance().isSortByLastName());
    // number holds the contact's display name, which later becomes the displayName argument.
    d.number = displayName;
    String title = TheApp.context.getString(R.string.menu_call_to) + "(VoIP) - " + displayName;
    d.listener = listener;
    d.checked = pickPrimary;
    // The fragment is shown only when showChooserFor returns true.
    if(d.showChooserFor(FragmentManagerHost.getActivity(activity), false, true, title, c, true)) {
      d.showFragment(activity);
    }
  }

  @Override
  protected void showContacts(Activity activity, List contacts) {
    // Only the first chosen number is used. checked is passed on as autoChoose.
    String voipNumber = (String)contacts.get(0);
    VoipCallDialog.show(((FragmentActivity)activity).getSupportFragmentManager(),
        voipNumber, number, checked, listener);
    super.showContacts(activity, contacts);
  }
}
