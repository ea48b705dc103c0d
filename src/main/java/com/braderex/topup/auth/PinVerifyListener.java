package com.braderex.topup.auth;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the PIN check. The right PIN opens MainActivity (PinNavigationRunnable kind 0); a wrong
 * one is refused with the server's message on the PIN field, and the dialog closes (kind 1).
 */
public final class PinVerifyListener implements Response.Listener<JSONObject> {
    public final PInActivity activity;

    public PinVerifyListener(PInActivity pInActivity) {
        this.activity = pInActivity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        PInActivity pInActivity = this.activity;
        try {
            if (response.getBoolean("status")) {
                // On success the dialog closes at once and navigation follows 300 ms later. The
                // return skips the kind 1 runnable below.
                pInActivity.progressDialog.dismiss();
                new Handler().postDelayed(new PinNavigationRunnable(this, 0), 300L);
                return;
            }
            // Falls back to "Wrong PIN" when the reply has no "message".
            String message = response.optString("message", "Wrong PIN");
            pInActivity.pinInput.setText("");
            pInActivity.pinInput.setError(message);
            pInActivity.pinInput.requestFocus();
            Toast.makeText(pInActivity, message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Toast.makeText(pInActivity, "An error occurred while processing the response.", Toast.LENGTH_SHORT).show();
        }
        // Reached for a false status and for a parse error; 500 ms later kind 1 closes the dialog.
        new Handler().postDelayed(new PinNavigationRunnable(this, 1), 500L);
    }
}
