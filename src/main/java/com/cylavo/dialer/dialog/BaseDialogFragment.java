package com.cylavo.dialer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base for dialogs that report clicks, cancel and dismiss to the activity only when it implements
 * DialogResultListener; other activities get no callbacks.
 */
public abstract class BaseDialogFragment extends local.support.v4.app.e {

    /**
     * When true, e() records "shortlife" in the p() bundle and calls j(); d() calls j() again
     * whenever that flag is found.
     */
    private boolean shortLived = false;

    protected BaseDialogFragment() {
        super();
        f(new Bundle());
    }

    /**
     * Looks up fm.a with the class name, the same string showFragment passes to a(), so the two
     * must stay in step.
     */
    public static boolean isShown(local.support.v4.app.l fm, Class clazz) {
        return fm.a(clazz.getName()) != null;
    }

    /**
     * which is the DialogInterface button code, such as BUTTON_POSITIVE (-1), or a list position,
     * as passed by the click listeners.
     */
    public void notifyResult(int which) {
        final Activity activity = q();
        if(activity instanceof DialogResultListener) {
            ((DialogResultListener) activity).onDialogResult(this, which);
        }
    }

    protected void showFragment(local.support.v4.app.l fm) {
        // Any exception from a() is swallowed; callers get no signal when showing fails.
        try {
            a(fm, getClass().getName(), true);
        } catch(Exception e) {

        }
    }

    public void setShortLived(boolean shortLived) {
        this.shortLived = shortLived;
    }

    @Override
    public void d() {
        final Dialog dialog = k();
        if (dialog != null) {
            // The translucent navigation flag is cleared on the dialog window before super.d()
            // runs.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if(p().getBoolean("shortlife", false)) {
            j();
        }

        super.d();
    }

    @Override
    public void e() {
        // The flag is written before j() so that d() sees it later.
        if(shortLived) {
            p().putBoolean("shortlife", true);
            j();
        }
        super.e();
    }

    /**
     * Called when a dialog is canceled.
     *
     * @param dialog The dialog that was canceled will be passed into the
     *               method.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog is normally dismissed as well, so listeners may get onDialogCancelled
        // followed by onDialogDismissed.
        final Activity activity = q();
        if(activity instanceof DialogResultListener) {
            ((DialogResultListener) activity).onDialogCancelled(this);
        }
        super.onCancel(dialog);
    }

    /**
     * Called when a dialog is dismissed.
     *
     * @param dialog The dialog that was dismissed will be passed into the
     *               method.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        final Activity activity = q();
        if(activity instanceof DialogResultListener) {
            ((DialogResultListener) activity).onDialogDismissed(this);
        }
        super.onDismiss(dialog);
    }

}
