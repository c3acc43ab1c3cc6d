/*
 * Tells the user a theme package is incompatible and offers a button to check for a new version.
 * The package name travels in the fragment arguments under "pkg", so notifyResult can open its
 * store page later.
 */
package com.cylavo.dialer.dialog2;

import android.text.TextUtils;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.MessageDialogFragment;
import com.cylavo.dialer.numbers.ActivityHelper;

import android.support.v4.app.FragmentManager;

public class ThemeIncompatibleDialog extends MessageDialogFragment {
    public static ThemeIncompatibleDialog showThemeIncompatible(FragmentManager fragment, String pkgName) {
        ThemeIncompatibleDialog df = new ThemeIncompatibleDialog();
        df.setMessageArgs(
                null, TheApp.instance.getString(R.string.text_theme_incompatible),
                TheApp.instance.getString(R.string.btn_check_new_version),
                null, null);
        df.getArguments().putString("pkg", pkgName);
        df.showFragment(fragment);
        return df;
    }

    @Override
    public void notifyResult(int which) {
        String pkg = getArguments().getString("pkg");
        // The which value is never inspected, so any result opens the store page; an empty or
        // missing package skips that step.
        if (!TextUtils.isEmpty(pkg)) {
            ActivityHelper.openMarket(getActivity(), pkg, false);
        }
        super.notifyResult(which);
    }
}
