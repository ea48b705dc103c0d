/*
 * Handles the profile screen's clicks, with the action number picking the job: 0 sends a profile
 * update, 1 a PIN change, 2 a password change, 3 closes the screen, 4 opens a photo source
 * chooser, and any other value shows the loading dialog and runs ProfileRunnable a second later.
 * Each of the three sending actions checks its fields in order and stops at the first failure with
 * an error and focus on that field. On success it hides the keyboard, shows Profile's loading
 * dialog and queues a Volley request whose success and error callbacks go to ProfileCallback with
 * distinct codes.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.extras.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import B.EditTextUtil;

public final class ProfileActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; values other than 0 to 4 fall to the default branch.
     */
    public final int action;
    public final Profile profile;

    public ProfileActionListener(Profile profile, int action) {
        this.action = action;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        Profile profile = this.profile;
        switch (action) {
            case 0 -> {
                // The text of emailInput is sent as the name and must not be empty; phoneInput is
                // checked only for emptiness.
                String name = EditTextUtil.textOf(profile.emailInput);
                String phone = EditTextUtil.textOf(profile.phoneInput);
                if (name.isEmpty()) {
                    profile.emailInput.setError("নাম লিখুন");
                    profile.emailInput.requestFocus();
                } else if (phone.isEmpty()) {
                    profile.phoneInput.setError("মোবাইল নাম্বার দিন");
                    profile.phoneInput.requestFocus();
                } else {
                    Helper.hideKeyboard(profile);
                    profile.loadingDialog.show();
                    String encodedImage = profile.encodedImage;
                    JSONObject body = new JSONObject();
                    try {
                        // If encodedImage is null, JSONObject.put removes the profile key, so the
                        // body then carries only name and phone.
                        body.put("profile", encodedImage);
                        body.put("name", name);
                        body.put("phone", phone);
                    } catch (JSONException e) {
                        // A JSONException here becomes unchecked and leaves onClick with the
                        // loading dialog still shown.
                        throw new RuntimeException(e);
                    }
                    // Codes 1 and 2 select ProfileCallback's handling for this request's success
                    // and error.
                    ProfileCallback listener = new ProfileCallback(profile, 1);
                    ProfileCallback errorListener = new ProfileCallback(profile, 2);
                    JsonObjectRequest request = new ProfilePostRequestA(profile, profile.updateUrl, body, listener, errorListener);
                    RequestQueue requestQueue = Volley.newRequestQueue(profile.getApplicationContext());
                    // Sets a 10-second initial timeout with Volley's default retries and backoff;
                    // all three sending branches use the same policy.
                    request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                }
            }
            case 1 -> {
                String newPin = EditTextUtil.textOf(profile.newPasswordInput);
                String oldPin = EditTextUtil.textOf(profile.confirmPasswordInput);
                String confirmPin = EditTextUtil.textOf(profile.oldPasswordInput);
                // Three checks run in order: newPasswordInput must not be empty,
                // confirmPasswordInput must be exactly 6 characters, then oldPasswordInput must
                // equal confirmPasswordInput ignoring case. Example: 12345 in the second field
                // fails the length check before the match is tested.
                if (newPin.isEmpty()) {
                    profile.newPasswordInput.setError("পুরোনো পিন লিখুন");
                    profile.newPasswordInput.requestFocus();
                } else if (oldPin.length() != 6) {
                    profile.confirmPasswordInput.setError("নতুন পিন অবশ্যই ৬ সংখ্যার লিখুন");
                    profile.confirmPasswordInput.requestFocus();
                } else if (!confirmPin.equalsIgnoreCase(oldPin)) {
                    profile.oldPasswordInput.setError("\u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09aa\u09bf\u09a8 \u09a8\u09a4\u09c1\u09a8 \u09aa\u09bf\u09a8 \u098f\u09b0 \u09b8\u09be\u09a5\u09c7 \u09ae\u09bf\u09b2\u09c7 \u09a8\u09bf");
                    profile.oldPasswordInput.requestFocus();
                } else {
                    Helper.hideKeyboard(profile);
                    profile.loadingDialog.show();
                    JSONObject body = new JSONObject();
                    try {
                        // oldPin takes the text of newPasswordInput, and newPin takes the text of
                        // oldPasswordInput, which the last check made equal to the 6-character
                        // value.
                        body.put("oldPin", newPin);
                        body.put("newPin", confirmPin);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // Here the success listener uses code 9 and the error listener code 0.
                    ProfileCallback listener = new ProfileCallback(profile, 9);
                    ProfileCallback errorListener = new ProfileCallback(profile, 0);
                    RequestQueue requestQueue = Volley.newRequestQueue(profile);
                    JsonObjectRequest request = new ProfilePostRequestB(profile, profile.pinUrl, body, listener, errorListener);
                    request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                }
            }
            case 2 -> {
                String newPassword = EditTextUtil.textOf(profile.newPinInput);
                String oldPassword = EditTextUtil.textOf(profile.confirmPinInput);
                String confirmPassword = EditTextUtil.textOf(profile.oldPinInput);
                // Same order as the PIN branch, but the second field needs at least 6 characters
                // rather than exactly 6, so an 8-character password passes here.
                if (newPassword.isEmpty()) {
                    profile.newPinInput.setError("\u09aa\u09c1\u09b0\u09cb\u09a8\u09cb \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8");
                    profile.newPinInput.requestFocus();
                } else if (oldPassword.length() < 6) {
                    profile.confirmPinInput.setError("\u0995\u09ae\u09aa\u0995\u09cd\u09b7\u09c7 \u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8");
                    profile.confirmPinInput.requestFocus();
                } else if (!confirmPassword.equalsIgnoreCase(oldPassword)) {
                    profile.oldPinInput.setError("\u09a8\u09a4\u09c1\u09a8 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09ae\u09bf\u09b2\u09c7 \u09a8\u09bf");
                    profile.oldPinInput.requestFocus();
                } else {
                    Helper.hideKeyboard(profile);
                    profile.loadingDialog.show();
                    JSONObject body = new JSONObject();
                    try {
                        // oldPassword takes newPinInput's text, and newPassword takes
                        // oldPinInput's text, already matched against confirmPinInput.
                        body.put("oldPassword", newPassword);
                        body.put("newPassword", confirmPassword);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    ProfileCallback listener = new ProfileCallback(profile, 3);
                    ProfileCallback errorListener = new ProfileCallback(profile, 4);
                    RequestQueue requestQueue = Volley.newRequestQueue(profile);
                    JsonObjectRequest request = new ProfilePostRequestC(profile, profile.passwordUrl, body, listener, errorListener);
                    request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(request);
                }
            }
            case 3 -> {
                int u = Profile.DEFAULT_FLAG;
                // Closes Profile and returns to the previous screen on the back stack.
                profile.finish();
            }
            case 4 -> {
                int u = Profile.DEFAULT_FLAG;
                profile.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(profile);
                builder.setTitle("Choose an option");
                // Option order matters, because ProfilePhotoDialogListener reads index 0 as the
                // camera and index 1 as the gallery.
                String[] options = {"Take Photo", "Choose from Gallery"};
                ProfilePhotoDialogListener listener = new ProfilePhotoDialogListener(profile);
                builder.setItems(options, listener);
                builder.create().show();
            }
            default -> {
                profile.loadingDialog.show();
                // Reached for any action outside 0 to 4; ProfileRunnable in mode 0 runs after 1000
                // ms on the main thread's handler.
                new Handler().postDelayed(new ProfileRunnable(profile, 0), 1000);
            }
        }
    }
}
