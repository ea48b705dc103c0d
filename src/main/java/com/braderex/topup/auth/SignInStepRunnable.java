package com.braderex.topup.auth;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delayed steps of sign-in and password recovery.
 * Kind 3: first is the LoginActivity, second the phone, third the password; sends the login.
 * Kind 4: first is the VerifyActivity, second the server's success text, third the phone; the OTP was
 * accepted, so the new-password screen opens for that phone.
 */
public final class SignInStepRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * run casts the three objects according to kind, so a mismatched set throws
     * ClassCastException.
     */
    public SignInStepRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                LoginActivity loginActivity = (LoginActivity) first;
                String phone = (String) second;
                JSONObject body = new JSONObject();
                try {
                    body.put("phone", phone);
                    body.put("password", third);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // AuthResponseListener kind 1 takes the reply, LoginErrorListener kind 1 a failure;
                // both dismiss the progress dialog.
                Volley.newRequestQueue(loginActivity).add(new JsonObjectRequest(Request.Method.POST, loginActivity.loginUrl, body,
                        new AuthResponseListener(loginActivity, phone, 1), new LoginErrorListener(loginActivity, 1)));
                return;
            }
            // Any kind other than 3 takes this path, the kind-4 step.
            default: {
                VerifyActivity verifyActivity = (VerifyActivity) first;
                Toast.makeText(verifyActivity, (String) second, Toast.LENGTH_SHORT).show();
                // The phone is passed on under "number", the same extra name VerifyActivity was
                // started with.
                verifyActivity.startActivity(new Intent(verifyActivity, ChangePasswordActivity.class)
                        .putExtra("number", (String) third));
                // Finishing here means back from the new-password screen skips the OTP boxes.
                verifyActivity.finish();
            }
        }
    }
}
