/*
 * Receives the logout reply and errors for the PIN screen. onResponse ignores kind: a true status
 * dismisses the dialog, removes the stored auth token and, 600 ms later, sends the user to login;
 * a false status shows a failure toast. onErrorResponse does use kind: 0 reads the server's error
 * body and opens the session dialog on 401, while any other kind just dismisses the dialog and
 * logs.
 */
package com.braderex.topup.auth;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class PinLogoutCallback implements Response.ErrorListener, Response.Listener<JSONObject> {
    public final int kind;
    public final PInActivity activity;

    public PinLogoutCallback(PInActivity pInActivity, int i) {
        this.kind = i;
        this.activity = pInActivity;
    }

    @Override // v0.l_2
    public void onResponse(JSONObject jSONObject) {
        PInActivity pInActivity = this.activity;
        try {
            if (jSONObject.getBoolean("status")) {
                pInActivity.progressDialog.dismiss();
                SharedPreferences.Editor editor = pInActivity.sessionManager.editor;
                // Only auth_token is removed; the other session keys written at login are left in
                // place.
                editor.remove("auth_token");
                editor.apply();
                // PinDelayedRunnable kind 2 falls to its default branch, which opens LoginActivity
                // and finishes the PIN screen.
                new Handler().postDelayed(new PinDelayedRunnable(pInActivity, 2), 600L);
            } else {
                pInActivity.progressDialog.dismiss();
                Toast.makeText(pInActivity, "Logout Failed", 0).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pInActivity.progressDialog.dismiss();
        }
    }

    @Override // v0.k_2
    public void onErrorResponse(VolleyError apiError) {
        switch (this.kind) {
            case 0:
                PInActivity pInActivity = this.activity;
                // networkResponse is null when no HTTP reply arrived, as on a timeout or with no
                // connection. That case only gets the generic network message.
                NetworkResponse networkResponse = apiError.networkResponse;
                if (networkResponse != null) {
                    // These defaults remain when the body is not JSON or lacks the keys.
                    // sessionError stays empty unless errors.session is present.
                    String message = "An error occurred.";
                    String sessionError = "";
                    try {
                        // The raw body bytes are decoded as UTF-8 before parsing.
                        JSONObject body = new JSONObject(new String(networkResponse.data, StandardCharsets.UTF_8));
                        message = body.optString("message", "An error occurred.");
                        if (body.has("errors")) {
                            JSONObject errors = body.getJSONObject("errors");
                            if (errors.has("session")) {
                                sessionError = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }
                    // 401 is HTTP Unauthorized. The session dialog is shown, filled with message
                    // and sessionError, and handed the activity and progress dialog for its
                    // redirect button.
                    if (networkResponse.statusCode == 401) {
                        pInActivity.sessionDialog.show();
                        pInActivity.sessionDialog.setMessages(message, sessionError);
                        pInActivity.sessionDialog.bindRedirectButton(pInActivity, pInActivity.progressDialog);
                        Toast.makeText(pInActivity, sessionError, 0).show();
                        Log.e("@@@", sessionError);
                    } else {
                        Toast.makeText(pInActivity, "Error: " + message, 0).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(pInActivity, "Network error: " + apiError.getMessage(), 0).show();
                    Log.e("@@@", "Network error: " + apiError.getMessage());
                }
                // Every kind 0 path ends by dismissing the progress dialog 1.5 seconds later
                // through PinDelayedRunnable kind 1.
                new Handler().postDelayed(new PinDelayedRunnable(pInActivity, 1), 1500L);
                return;
            default:
                this.activity.progressDialog.dismiss();
                Log.e("error", String.valueOf(apiError));
                return;
        }
    }
}
