/*
 * Carries out one delayed step of the password-reset flow, with kind choosing the step. Step 0
 * sends the phone to the forgot URL, with AuthResponseListener kind 0 and ActivityCallback kind 1
 * as handlers. Step 1 opens VerifyActivity for the phone and clears the input. Any other step
 * toasts the text on a VerifyActivity. Steps 0 and 1 need a ForgotActivity as owner.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForgotStepRunnable implements Runnable {
    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Holds the phone for steps 0 and 1, and the message to toast for any other step.
     */
    public final String phone;

    public ForgotStepRunnable(AppCompatActivity forgotActivity, String str, int step) {
        this.kind = step;
        this.activity = forgotActivity;
        this.phone = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ForgotActivity forgotActivity;
        String text = phone;
        AppCompatActivity owner = activity;
        switch (kind) {
            case 0:
                forgotActivity = (ForgotActivity) owner;
                JSONObject body = new JSONObject();
                try {
                    body.put("phone", text);
                    // Builds a new request queue on each call; the JSON body carries only the
                    // phone field.
                    Volley.newRequestQueue(forgotActivity).
                            add(new JsonObjectRequest(Request.Method.POST, forgotActivity.forgotUrl, body,
                                    new AuthResponseListener(forgotActivity, text, 0), new ActivityCallback(forgotActivity, 1)));
                    return;
                } catch (JSONException e) {
                    // A failure building the body is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            case 1:
                forgotActivity = (ForgotActivity) owner;
                forgotActivity.startActivity(new Intent(forgotActivity, VerifyActivity.class)
                        .putExtra("number", text));
                forgotActivity.phoneInput.setText("");
                return;
            default:
                VerifyActivity verifyActivity = (VerifyActivity) owner;
                Toast.makeText(verifyActivity, text, 0).show();
                return;
        }
    }
}
