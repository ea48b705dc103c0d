/*
 * Handles the PIN screen's clicks. Kind 0 checks for a six-character PIN and hands it to
 * verifyPin. Any other kind shows the progress dialog and starts the logout request a second later
 * through PinDelayedRunnable kind 0.
 */
package com.braderex.topup.auth;

import android.os.Handler;
import android.view.View;

import com.braderex.topup.extras.Helper;

import org.json.JSONException;

import B.EditTextUtil;

public final class PinClickListener implements View.OnClickListener {
    public final int kind;
    public final PInActivity activity;

    public PinClickListener(PInActivity pInActivity, int i) {
        this.kind = i;
        this.activity = pInActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PInActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                String pin = EditTextUtil.textOf(activity.pinInput);
                // Length is the only check, so any six characters pass. Shorter or longer input
                // shows the Bengali error and puts focus back on the field.
                if (pin.length() != 6) {
                    activity.pinInput.setError("৬ সংখ্যার পিন লিখুন");
                    activity.pinInput.requestFocus();
                    return;
                } else {
                    Helper.hideKeyboard(activity);
                    try {
                        activity.verifyPin(pin);
                        return;
                    } catch (JSONException e) {
                        // A JSONException from verifyPin is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                }
            default:
                activity.progressDialog.show();
                new Handler().postDelayed(new PinDelayedRunnable(activity, 0), 1000L);
                return;
        }
    }
}
