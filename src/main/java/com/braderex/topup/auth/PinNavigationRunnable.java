/*
 * Runs a deferred step for a PIN verification listener, acting on the PInActivity that listener
 * holds. Kind 0 opens MainActivity and finishes the PIN screen; any other kind only dismisses the
 * progress dialog.
 */
package com.braderex.topup.auth;

import android.content.Intent;

import com.braderex.topup.MainActivity;

public final class PinNavigationRunnable implements Runnable {
    public final int kind;
    public final PinVerifyListener owner;

    public PinNavigationRunnable(PinVerifyListener owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            this.owner.activity.progressDialog.dismiss();
            return;
        }
        PInActivity pInActivity = this.owner.activity;
        pInActivity.startActivity(new Intent(pInActivity, MainActivity.class));
        pInActivity.finish();
    }
}
