/*
 * Runs one deferred UI step chosen by kind, on a target whose type also depends on kind. Kind 0
 * dismisses the dialog of a LoginSupportCallback's activity, 1 re-enables the selfie submit
 * button, 2 and any kind above 3 dismiss a progress dialog, and 3 moves from the PIN input screen
 * to ShowActivity.
 */
package com.braderex.topup.auth;

import android.content.Intent;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    /**
     * Cast in run to the type that matches kind; a mismatch throws ClassCastException.
     */
    public final Object target;

    public DelayedActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind == 3) {
                        PinInputActivity pinInputActivity = (PinInputActivity) this.target;
                        pinInputActivity.startActivity(new Intent(pinInputActivity, ShowActivity.class));
                        // Finishing right after starting ShowActivity drops the PIN input screen
                        // from the back stack.
                        pinInputActivity.finish();
                        return;
                    }
                    ((ShowActivity) this.target).progressDialog.dismiss();
                } else {
                    ((ChangePasswordActivity) this.target).progressDialog.dismiss();
                }
            } else {
                ((SelfieActivity.ImageProcessingTask) this.target).activity.submitButton.setEnabled(true);
            }
        } else {
            LoginSupportCallback owner = (LoginSupportCallback) this.target;
            owner.activity.progressDialog.dismiss();
        }
    }
}
