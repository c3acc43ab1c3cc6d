/*
 * Provides an image button that stands in for the action bar overflow menu. A static check decides
 * once per class load whether such buttons are shown. On API 11 and up, each constructor builds a
 * popup menu anchored to the button. A click fills that popup through the host activity's
 * options-menu callbacks and then shows it, or falls back to the activity's own options menu.
 * Detaching the button from its window dismisses the popup.
 */
package com.cylavo.dialer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import com.cylavo.dialer.TheApp;

public class FakeOverflowMenuButton extends ImageButton implements View.OnClickListener {

    /**
     * Set when the class loads and read only by the constructors, so changing it affects only
     * buttons created afterwards.
     */
    public static boolean hideOverflowButton;

    static {
        if (Build.VERSION.SDK_INT < 11) {
            // android 3.0 introduces action bar
            hideOverflowButton = true;
        } else if (Build.VERSION.SDK_INT < 14) {
            // android 4.0 shows actionbar overflow button
            hideOverflowButton = false;
        } else {
            // hide actionbar overflow button when
            // it has a permanent menu key
            ViewConfiguration config = ViewConfiguration.get(TheApp.appContext);
            // A device with a permanent menu key already has a way to open the options menu, so
            // the button is hidden there.
            hideOverflowButton = config.hasPermanentMenuKey();
        }
    }

    /**
     * Null below API 11, which is why every use checks for null first.
     */
    private final PopupMenu popupMenu;

    public FakeOverflowMenuButton(Context context) {
        super(context);

        if (Build.VERSION.SDK_INT >= 11) {
            popupMenu = new PopupMenu(getContext(), this);

            popupMenu.setOnMenuItemClickListener(
                    new OverflowItemClickListener(this));
            // Has an effect only on API 19 and up; on older versions a plain click is the only way
            // to open the popup.
            enableDragToOpen(this, popupMenu);
        } else {
            popupMenu = null;
        }

        setOnClickListener(this);

        if (hideOverflowButton) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public FakeOverflowMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= 11) {
            popupMenu = new PopupMenu(getContext(), this);

            popupMenu.setOnMenuItemClickListener(
                    new OverflowItemClickListener(this));
            enableDragToOpen(this, popupMenu);
        } else {
            popupMenu = null;
        }

        setOnClickListener(this);

        if (hideOverflowButton) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public FakeOverflowMenuButton(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (Build.VERSION.SDK_INT >= 11) {
            popupMenu = new PopupMenu(getContext(), this);

            popupMenu.setOnMenuItemClickListener(
                    new OverflowItemClickListener(this));
            enableDragToOpen(this, popupMenu);
        } else {
            popupMenu = null;
        }

        setOnClickListener(this);

        if (hideOverflowButton) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    //makes the popup menu trigger when you press down on the button an release wherever
    private void enableDragToOpen(View v, final PopupMenu popupMenu) {
        if (Build.VERSION.SDK_INT >= 19) {
            v.setOnTouchListener(popupMenu.getDragToOpenListener());
        }
    }

    final Activity getActivity() {
        Context context = getContext();
        // Returns null when the button was inflated with a context that is not an Activity, and
        // then onClick does nothing.
        return context instanceof Activity ? (Activity) context : null;
    }

    public void clearMenu() {
        if (popupMenu != null)
            popupMenu.getMenu().clear();
    }

    @Override
    public void onClick(View v) {
        // A touch on the button
        final Activity activity = getActivity();
        if (activity != null) {
            // Windows flagged FLAG_LAYOUT_NO_LIMITS skip the popup and use the activity's built-in
            // options menu instead.
            if (popupMenu != null &&
                    (activity.getWindow().getAttributes().flags
                            & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {

                // Clearing first keeps items from an earlier click from being added a second time
                // when onCreatePanelMenu fills the menu again.
                clearMenu();
                if (popupMenu.getMenu().size() != 0 ||
                        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL,
                                popupMenu.getMenu())) {
                    // The popup opens only if the activity agrees to both create and prepare the
                    // panel menu.
                    if (activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL,
                            null, popupMenu.getMenu())) {
                        popupMenu.show();
                    }
                }
            } else {
                activity.openOptionsMenu();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Keeps an open popup from staying on screen once its anchor view has left the window.
        if (popupMenu != null)
            popupMenu.dismiss();
    }
}
