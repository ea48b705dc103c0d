/*
 * Reports Volley errors for the login screen. Kind 0 only toasts and logs the error message; any
 * other kind also dismisses the progress dialog and shows a fixed retry message.
 */
package com.braderex.topup.auth;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class LoginErrorListener implements Response.ErrorListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override // v0.k_2
    public final void onErrorResponse(VolleyError response) {
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = this.activity;
                Toast.makeText(loginActivity, "Network error: " + response.getMessage(), 0).show();
                Log.e("@@@", "Network error: " + response.getMessage());
                return;
            default:
                // Closes the dialog shown before sign-in when the request fails.
                this.activity.progressDialog.dismiss();
                Log.e("@@@", "LoginJson Error: " + response.toString());
                Toast.makeText(this.activity, "Network error. Please try again.", 0).show();
                return;
        }
    }
}
