/*
 * Re-enables a given button when the popup it is attached to closes, so the button
 * YoutubePopupPlayer disabled becomes usable again.
 */
package com.braderex.topup.utils;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;

public final class EnableButtonOnDismiss implements PopupWindow.OnDismissListener {
    public final AppCompatButton button;

    public EnableButtonOnDismiss(AppCompatButton button) {
        this.button = button;
    }

    @Override
    public final void onDismiss() {
        button.setEnabled(true);
    }
}
