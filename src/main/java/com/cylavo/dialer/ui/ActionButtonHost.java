/*
 * Declares a host that returns two Buttons and takes an on/off flag for its actions.
 */
package com.cylavo.dialer.ui;

import android.widget.Button;

public interface ActionButtonHost {

    void setActionsEnabled(boolean enabled);

    Button getPrimaryButton();

    Button getSecondaryButton();
}
