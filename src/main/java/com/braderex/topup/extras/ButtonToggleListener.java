/*
 * Keeps a button's enabled state equal to a compound button's checked state, so unchecking the box
 * disables the button again.
 */
package com.braderex.topup.extras;

import android.widget.Button;
import android.widget.CompoundButton;

public final class ButtonToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Button button;

    public ButtonToggleListener(Button btn) {
        this.button = btn;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.button.setEnabled(checked);
    }
}
