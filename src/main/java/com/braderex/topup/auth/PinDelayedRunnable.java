/*
 * Runs a delayed step on the PIN screen, chosen by kind. Kind 0 sends the logout request, 1
 * dismisses the progress dialog, and any other value opens LoginActivity with extra intent flags
 * and finishes the PIN screen.
 */
package com.braderex.topup.auth;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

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
        switch (this.kind) {
            case 0:
                // Success goes to PinLogoutCallback's onResponse, which ignores kind. Errors go to
                // its kind 2 path, the default branch, which dismisses the dialog and logs.
                JsonObjectRequest request = new LogoutRequest(pInActivity, pInActivity.logoutUrl,
                        new PinLogoutCallback(pInActivity, 1), new PinLogoutCallback(pInActivity, 2));
                // Caching is turned off, and the queue's cache is cleared after adding, so no
                // cached logout reply is served.
                request.setShouldCache(false);
                RequestQueue queue = Volley.newRequestQueue(pInActivity);
                queue.add(request);
                queue.getCache().clear();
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
