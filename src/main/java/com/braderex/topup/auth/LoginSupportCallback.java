package com.braderex.topup.auth;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the login screen's api/support request: the WhatsApp number goes on the support link.
 */
public final class LoginSupportCallback implements Response.Listener<JSONObject> {
    public final LoginActivity activity;

    public LoginSupportCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // The link is wired only when status is true.
            if (response.getBoolean("status")) {
                // If "data" or "whatsapp" is missing, a JSONException is thrown and logged, and
                // the link keeps no listener.
                String whatsapp = response.getJSONObject("data").getString("whatsapp");
                // This replaces any earlier listener, so the latest reply's number is the one
                // used.
                this.activity.whatsappSupport.setOnClickListener(new WhatsAppClickListener(this, whatsapp));
            }
        } catch (JSONException e) {
            Log.e("@@@", "Support JSON error: " + e.getMessage());
        }
        // DelayedActionRunnable kind 0 dismisses the progress dialog, for every outcome.
        new Handler().postDelayed(new DelayedActionRunnable(0, this), 100L);
    }
}
