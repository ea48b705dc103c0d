/*
 * Runs Profile's delayed follow-up steps when posted on a Handler, the integer kind choosing the
 * step. Kind 0 sends the logout request, kinds 1 to 4 only dismiss the loading dialog, and any
 * other value sends the user to LoginActivity and closes Profile.
 */
package com.braderex.topup.screens;

import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.auth.LoginActivity;

public final class ProfileRunnable implements Runnable {
    public final int kind;
    public final Profile profile;

    public ProfileRunnable(Profile profile, int kind) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public final void run() {
        Profile profile = this.profile;
        switch (this.kind) {
            case 0:
                // ProfileCallback serves as both listeners. Kind 5 handles success by removing the
                // token and posting kind 5 of this runnable, and kind 6 handles failure.
                JsonObjectRequest logoutRequest = new ProfileAuthGetRequest(profile, profile.logoutUrl, new ProfileCallback(profile, 5), new ProfileCallback(profile, 6));
                logoutRequest.setShouldCache(false);
                RequestQueue requestQueue = Volley.newRequestQueue(profile);
                requestQueue.add(logoutRequest);
                requestQueue.getCache().clear();
                return;
            case 1:
                profile.loadingDialog.dismiss();
                return;
            case 2:
                profile.loadingDialog.dismiss();
                return;
            case 3:
                profile.loadingDialog.dismiss();
                return;
            case 4:
                profile.loadingDialog.dismiss();
                return;
            default:
                Intent intent = new Intent(profile, LoginActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 +
                // 0x8000), so the task is cleared and Back cannot return to Profile.
                intent.addFlags(268468224);
                profile.startActivity(intent);
                profile.finish();
                return;
        }
    }
}
