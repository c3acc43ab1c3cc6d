/*
 * Lets the user pick one of a contact's numbers, then hands it to VoipCallDialog to choose the
 * VoIP app. show stores the display name, listener and autoChoose flag on the instance and builds
 * the title from the name. It shows the fragment only if showChooserFor returns true.
 */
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

public class VoipChooserDialog extends PhoneNumberDialogFragment {
  String displayName;

  DialogInterface.OnClickListener listener;

  boolean autoChoose;

  public VoipChooserDialog() {
    setShortLived(true);
  }

  public static void show(FragmentManager activity, Contact c, boolean pickPrimary,
      DialogInterface.OnClickListener listener) {
    VoipChooserDialog d = new VoipChooserDialog();
    String displayName = c.getDisplayName(AppPrefs.getInstance().isSortByLastName());
    d.displayName = displayName;
    String title = TheApp.context.getString(R.string.menu_call_to) + "(VoIP) - " + displayName;
    d.listener = listener;
    // pickPrimary becomes autoChoose, which lets VoipCallDialog skip its list when exactly one app
    // qualifies.
    d.autoChoose = pickPrimary;
    if(d.showChooserFor(FragmentManagerHost.getActivity(activity), false, true, title, c, true)) {
      d.showFragment(activity);
    }
  }

  @Override
  protected void onNumbersChosen(Activity activity, List numbers) {
    // Only the first chosen number is used.
    String voipNumber = (String)numbers.get(0);
    VoipCallDialog.show(((FragmentActivity)activity).getSupportFragmentManager(),
        voipNumber, displayName, autoChoose, listener);
    // The superclass handling runs after the VoIP dialog has been requested.
    super.onNumbersChosen(activity, numbers);
  }
}
