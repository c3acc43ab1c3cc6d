/*
 * Computes the days left in a seven-day trial and sometimes prompts about it with a two-button
 * message dialog. showIfNeeded needs shouldShow to pass: an expired trial, hour 8 to 22, no prompt
 * or app update on the same day, and a one-in-three random draw. It also needs none of the listed
 * dialogs to be open. It then marks the prompt in AppPrefs and shows the dialog. The positive
 * button opens the donate screen.
 */
package com.cylavo.dialer.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.cylavo.dialer.AboutActivity;
import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.ConfirmDialogFragment;
import com.cylavo.dialer.dialog.MessageDialogFragment;
import com.cylavo.dialer.numbers.AppPrefs;

import java.util.Calendar;

import android.support.v4.app.FragmentManager;

public class TrialExpiryDialog extends MessageDialogFragment {

  // do not show the expire message while another of these dialogs is active
  static boolean hasOpenDialog(FragmentManager parent) {
    return isShown(parent, TrialExpiryDialog.class) ||
           isShown(parent, ConfirmDialogFragment.class) ||
           isShown(parent, DeleteContactDialog.class) ||
           isShown(parent, GroupMembershipDialog.class) ||
           isShown(parent, QuickCallDialog.class) ||
           isShown(parent, EditNumberDialog.class) ||
           isShown(parent, SmsDialog.class) ||
           isShown(parent, MessageDialog.class) ||
           isShown(parent, RenameGroupDialog.class);
  }

  public static TrialExpiryDialog showIfNeeded(FragmentManager parent) {
    TrialExpiryDialog d = null;
    if(shouldShow() && !hasOpenDialog(parent)) {
      AppPrefs.getInstance().markTrialExpirePrompted();
      d = new TrialExpiryDialog();
      // The arguments are title, message, positive, negative and neutral text; the neutral text is
      // null here.
      d.setMessageArgs(getExpiryMessage(), TheApp.context.getText(R.string.expired_prompt),
          TheApp.context.getString(R.string.buy_pro_version),
          TheApp.context.getString(R.string.not_now),
          null);
      d.showFragment(parent);
    }
    return d;
  }

  public static String getExpiryMessage() {
    String msg;
    int days = getDaysLeft();
    // getDaysLeft gives 0 once expired, 1000000 in the unlimited case, and otherwise a positive
    // count, 1 to 7 when the install time is not in the future.
    if(days == 0) {
      msg = TheApp.context.getString(R.string.trial_expired);
    } else if(days == 1000000) {
      // no expiry
      msg = String.format(TheApp.context.getString(R.string.expire_in_days).replace("%d", "%s"), "\u221E");
    } else {
      msg = TheApp.context.getString(R.string.expire_in_days, days);
    }
    return msg;
  }

  public static int getDaysLeft() {
    // Either condition returns the marker 1000000, which getExpiryMessage shows as the infinity
    // sign instead of a count.
    if(TheApp.b || android.text.TextUtils.equals(TheApp.d, "CN")) {
      return 1000000;
    }

    final long now = System.currentTimeMillis();
    boolean installTimeFailed = false;
    long installTime = now;
    try {
      // firstInstallTime needs API 9; older devices use the APK file's modification time instead.
      if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
        final PackageInfo pi = TheApp.context.getPackageManager().getPackageInfo(TheApp.context.getPackageName(), 0);
        installTime = pi.firstInstallTime;
      } else {
        final java.io.File apk = new java.io.File(TheApp.context.getApplicationInfo().sourceDir); 
        installTime = apk.lastModified();
      }
    } catch (final Exception e) {
        installTimeFailed = true;
    }

    if(installTimeFailed) {
        // treat the app as just installed when the install time is unknown
        installTime = now;
    }

    // seven-day trial, remaining days rounded up
    long elapsed = now - installTime;
    // 604800000 ms is seven days; at or past it, 0 days are left.
    if(elapsed >= 604800000L) {
      return 0;
    }
    // Ceiling division by one day. An hour elapsed leaves 601200000 ms, which gives 7. Six days
    // plus 1 ms leaves 86399999 ms, which gives 1.
    return (int)((604800000L - elapsed + 86400000L - 1L) / 86400000L);
  }

  public static boolean isExpired() {
    return getDaysLeft() < 1;
  }

  static boolean shouldShow() {
    boolean show = false;

    if(isExpired()) {

      long now = System.currentTimeMillis();
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(now);

      int hour = cal.get(Calendar.HOUR_OF_DAY);
      // Hours 8 through 22 inclusive, local time, so a prompt is possible from 08:00 to 22:59.
      if (hour <= 22 &&
          hour >= 8) {
        int today = cal.get(Calendar.DAY_OF_YEAR);

        // do not show twice a day
        long last = AppPrefs.getInstance().getLastTrialExpirePromptTime();
        // 0 is taken as no earlier prompt; a prompt on the same day of the year returns false.
        if (last != 0) {
          cal.setTimeInMillis(last);
          if (today == cal.get(Calendar.DAY_OF_YEAR)) {
            return show;
          }
        }

        // do not show if just updated
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
          // A failed package lookup skips only this check and moves on to the random draw.
          try {
            final PackageInfo pi = TheApp.context.getPackageManager().getPackageInfo(TheApp.context.getPackageName(), 0);
            long updateTime = pi.lastUpdateTime;
            cal.setTimeInMillis(updateTime);

            if(cal.get(Calendar.DAY_OF_YEAR) == today) {
              // if app just updated to a new version
              // or it is installed on the same day
              return show;
            }
          } catch (final Exception e) {
            // ignore failures
          }
        }
        
        // about one in three chance to show
        show = !(Math.random() * 3 > 1); 
      }
    }
    // True only if every check passed and random()*3 was at most 1, that is random() ≤ 1/3.
    return show;
  }

  @Override
  public void notifyResult(int result) {
    // Only the positive button opens the donate screen; every result, including that one, then
    // reaches the superclass.
    if(result == DialogInterface.BUTTON_POSITIVE) {
      AboutActivity.openDonate(getActivity());
    }

    super.notifyResult(result);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog d = super.onCreateDialog(savedInstanceState);
    // super may return null. Otherwise a tap outside no longer closes the prompt.
    if(d != null) {
      d.setCanceledOnTouchOutside(false);
    }
    return d;
  }
}
