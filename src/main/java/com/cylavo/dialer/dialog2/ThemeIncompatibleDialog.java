package com.cylavo.dialer.dialog2;

import android.text.TextUtils;

import com.cylavo.dialer.R;
import com.cylavo.dialer.TheApp;
import com.cylavo.dialer.dialog.MessageDialogFragment;
import com.cylavo.dialer.numbers.ActivityHelper;

import local.support.v4.app.l;

public class ThemeIncompatibleDialog extends MessageDialogFragment {
    public static ThemeIncompatibleDialog showThemeIncompatible(l fragment, String pkgName) {
        ThemeIncompatibleDialog df = new ThemeIncompatibleDialog();
        df.setMessageArgs(
                null, TheApp.instance.getString(R.string.text_theme_incompatible),
                TheApp.instance.getString(R.string.btn_check_new_version),
                null, null);
        // notifyResult reads this back under the same "pkg" name; the two must match.
        df.p().putString("pkg", pkgName);
        df.showFragment(fragment);
        return df;
    }

    @Override
    protected void notifyResult(int which) {
        String pkg = p().getString("pkg");
        // A null or empty package skips opening the store, whichever button was pressed; the
        // result still reaches the superclass.
        if (!TextUtils.isEmpty(pkg)) {
            ActivityHelper.openMarket(q(), pkg, false);
        }
        super.notifyResult(which);
    }
}
