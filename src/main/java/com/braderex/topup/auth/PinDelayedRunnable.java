package com.braderex.topup.auth;

import android.content.Intent;

public final class PinDelayedRunnable implements Runnable {
    public final int kind;
    public final PInActivity activity;

    public PinDelayedRunnable(PInActivity pInActivity, int i) {
        this.kind = i;
        this.activity = pInActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PInActivity pInActivity = this.activity;
        // kind 0 sends logout and 1 dismisses the dialog. Any other value leaves for
        // LoginActivity.
        switch (this.kind) {
            case 0:
                // Replies go to PinLogoutCallback kind 1. Errors go to kind 2, which dismisses the
                // dialog.
                w0.e request = new LogoutRequest(pInActivity, pInActivity.logoutUrl,
                        new PinLogoutCallback(pInActivity, 1), new PinLogoutCallback(pInActivity, 2));
                request.n = false;
                v0.j_2 queue = com.bumptech.glide.c_2.P(pInActivity);
                queue.a(request);
                queue.e.a();
                return;
            case 1:
                pInActivity.progressDialog.dismiss();
                return;
            default:
                Intent intent = new Intent(pInActivity, LoginActivity.class);
                intent.addFlags(268468224);
                pInActivity.startActivity(intent);
                pInActivity.finish();
                return;
        }
    }
}
