/*
 * Starts a call to a number through an installed VoIP app the user has not excluded. The
 * number-based show filters CallAppRegistry's apps. With none left it opens preferences screen 7,
 * and with autoChoose and exactly one app it launches that app. Otherwise it stores the apps,
 * number, name and listener in fields and shows a short-lived list. The contact-based overload
 * goes to VoipChooserDialog, which picks a number and calls back here.
 */
package com.cylavo.dialer.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.cylavo.dialer.PrefActivity;
import com.cylavo.dialer.R;
import com.cylavo.dialer.dialog.BaseDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;
import com.cylavo.search.CallApp;
import com.cylavo.search.CallAppRegistry;
import com.cylavo.contacts.Contact;

import java.util.ArrayList;
import java.util.Set;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManagerHost;

public class VoipCallDialog extends BaseDialogFragment {
  ArrayList voipAccounts;

  String number;

  String displayName;

  OnClickListener listener;

  public VoipCallDialog() {
    setShortLived(true);
  }

  public static void show(FragmentManager activity, Contact contact, boolean pickPrimary,
      OnClickListener listener) {
    VoipChooserDialog.show(activity, contact, pickPrimary, listener);
  }

  public static void show(FragmentManager activity, String number, String displayName,
                          boolean autoChoose, OnClickListener listener) {
    ArrayList apps = CallAppRegistry.getCallApps();
    ArrayList enabledApps = new ArrayList();
    Set excluded = AppPrefs.getInstance().getExcludeVoipApps();
    // An app is kept only if its package is not excluded and it is installed, in registry order.
    for(CallApp app : (ArrayList<CallApp>) apps) {
      if(!excluded.contains(app.getPackageName()) && app.isInstalled()) {
        enabledApps.add(app);
      }
    }

    // With no app to offer, the settings screen opens instead of a dialog, and the listener is not
    // called.
    if (enabledApps.isEmpty()) {  // program does not exist
      FragmentManagerHost.getActivity(activity).startActivity(new Intent(FragmentManagerHost.getActivity(activity), PrefActivity.class).
          putExtra("screen", 7));
    } else if(autoChoose && enabledApps.size() == 1) {
      ((CallApp) enabledApps.get(0)).launch(number);
    } else {
      // Fields rather than arguments carry the data to onCreateDialog.
      VoipCallDialog d = new VoipCallDialog();
      d.voipAccounts = enabledApps;
      d.number = number;
      d.displayName = displayName;
      d.listener = listener;
      d.showFragment(activity);
    }
  }

  public static void show(FragmentManager fragment, String number, boolean autoChoose,
      OnClickListener listener) {
    Contact c = Contact.findByNumber(number);
    String displayName;
    // For an unknown number, the number itself is used as the name in the title.
    if(c == null) {
      displayName = number;
    } else {
      displayName = c.getDisplayName(AppPrefs.getInstance().isSortByLastName());
    }
    show(fragment, number, displayName, autoChoose, listener);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ArrayAdapter adapter = new VoipListAdapter(this, getActivity(),
        0, voipAccounts);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Rows come from voipAccounts. A tap launches the app at that index, "..." opens the VoIP
    // settings, and Cancel does nothing further.
    builder.setTitle(getString(R.string.menu_call_to)+"(VoIP) - " + displayName)
        .setAdapter(adapter, new VoipItemClickListener(this))
        .setNeutralButton("...", new VoipSettingsClickListener(this))
        .setNegativeButton(android.R.string.cancel, new VoipNoopListener(this));
    return builder.create();
  }
}
