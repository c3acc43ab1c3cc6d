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
public abstract class BaseDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * When true, onStop() records "shortlife" in the arguments and calls dismiss(); onStart()
     * calls dismiss() again whenever that flag is found.
     */
    private boolean shortLived = false;

    protected BaseDialogFragment() {
        super();
        setArguments(new Bundle());
    }

    /**
     * Looks up fm.findFragmentByTag with the class name, the tag showFragment uses, so the two
     * must stay in step.
     */
    public static boolean isShown(android.support.v4.app.FragmentManager fm, Class clazz) {
        return fm.findFragmentByTag(clazz.getName()) != null;
    }

    /**
     * which is the DialogInterface button code, such as BUTTON_POSITIVE (-1), or a list position,
     * as passed by the click listeners.
     */
    public void notifyResult(int which) {
        final Activity activity = getActivity();
        if(activity instanceof DialogResultListener) {
            ((DialogResultListener) activity).onDialogResult(this, which);
        }
    }

    protected void showFragment(android.support.v4.app.FragmentManager fm) {
        // Any exception from the commit is swallowed; callers get no signal when showing fails.
        try {
            fm.beginTransaction().add(this, getClass().getName()).commitAllowingStateLoss();
        } catch(Exception e) {

        }
    }

    public void setShortLived(boolean shortLived) {
        this.shortLived = shortLived;
    }

    @Override
    public void onStart() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The translucent navigation flag is cleared on the dialog window before super.onStart()
            // runs.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if(getArguments().getBoolean("shortlife", false)) {
            dismiss();
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        // The flag is written before dismiss() so that onStart() sees it later.
        if(shortLived) {
            getArguments().putBoolean("shortlife", true);
            dismiss();
        }
        super.onStop();
    }

    /**
     * r7's dismiss() commits with commit(), which throws once the state is saved, as it is in
     * onStop(); the removal is then committed allowing state loss.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch(IllegalStateException e) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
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
        final Activity activity = getActivity();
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
        final Activity activity = getActivity();
        if(activity instanceof DialogResultListener) {
            ((DialogResultListener) activity).onDialogDismissed(this);
        }
        super.onDismiss(dialog);
    }

}
