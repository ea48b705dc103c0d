/*
 * Handles the OTP screen's buttons: action 0 closes it, and any other action posts the phone and
 * the entered OTP as JSON to the activity's verifyUrl. Success goes to AuthResponseListener with
 * code 3 and failure to ActivityCallback with code 4.
 */
package com.braderex.topup.auth;

import android.view.View;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.braderex.topup.extras.Helper;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyClickListener implements View.OnClickListener {

    public final int action;
    public final VerifyActivity activity;

    public VerifyClickListener(VerifyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VerifyActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                // A null otp stops here with a toast; any non-null value is sent as is.
                if (activity.otp == null) {
                    Toast.makeText(activity, "Enter 4 digit OTP", Toast.LENGTH_SHORT).show();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.messageDialog.show();
                    String otp = activity.otp;
                    String phone = activity.phone;
                    JSONObject json = new JSONObject();
                    try {
                        json.put("phone", phone);
                        json.put("otp", otp);
                    } catch (JSONException e) {
                        // put throws only for a null key or a non-finite number, neither of which
                        // can occur here, so the checked exception is rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                    // Method 1 is Volley's POST; a new request queue is created on each tap.
                    JsonObjectRequest request = new JsonObjectRequest(1, activity.verifyUrl, json,
                            new AuthResponseListener(activity, phone, 3),
                            new ActivityCallback(activity, 4));
                    Volley.newRequestQueue(activity).add(request);
                }
        }
    }
}
