package com.braderex.topup.screens;

import android.os.Handler;
import android.view.View;

import com.braderex.topup.extras.Helper;

import org.json.JSONException;
import org.json.JSONObject;

import B.EditTextUtil;

/**
 * One listener class serves several Profile buttons. Build each button's listener with its own
 * action code, because the code alone selects the behaviour.
 */
public final class ProfileActionListener implements View.OnClickListener {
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
            // Profile update. Both fields must be non-empty. Only the first empty field gets the
            // error and focus, and no request is sent.
            case 0 -> {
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
                    // Sent under "profile" exactly as Profile currently holds it.
                    String encodedImage = profile.encodedImage;
                    JSONObject body = new JSONObject();
                    try {
                        body.put("profile", encodedImage);
                        body.put("name", name);
                        body.put("phone", phone);
                    } catch (JSONException e) {
                        // These puts use non-null String keys, so no JSONException is expected.
                        // The wrap only satisfies the checked exception.
                        throw new RuntimeException(e);
                    }
                    // Codes 1 and 2 route success and failure to different ProfileCallback
                    // branches.
                    ProfileCallback listener = new ProfileCallback(profile, 1);
                    ProfileCallback errorListener = new ProfileCallback(profile, 2);
                    w0.e request = new Profile$4(profile, profile.updateUrl, body, listener, errorListener);
                    v0.j_2 requestQueue = com.bumptech.glide.c_2.P(profile.getApplicationContext());
                    // All three request branches set the same 10000 value before queuing. Keep
                    // them in step.
                    request.p = new Q.o_2(10000);
                    requestQueue.a(request);
                }
            }
            // PIN change. Checks run in order and stop at the first failure. The field read into
            // oldPin must be exactly 6 characters. The third field must equal it, ignoring case.
            case 1 -> {
                String newPin = EditTextUtil.textOf(profile.pinInput);
                String oldPin = EditTextUtil.textOf(profile.confirmPasswordInput);
                String confirmPin = EditTextUtil.textOf(profile.oldPasswordInput);
                if (newPin.isEmpty()) {
                    profile.pinInput.setError("পুরোনো পিন লিখুন");
                    profile.pinInput.requestFocus();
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
                        body.put("oldPin", newPin);
                        body.put("newPin", confirmPin);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    ProfileCallback listener = new ProfileCallback(profile, 9);
                    ProfileCallback errorListener = new ProfileCallback(profile, 0);
                    v0.j_2 requestQueue = com.bumptech.glide.c_2.P(profile);
                    w0.e request = new Profile$3(profile, profile.pinUrl, body, listener, errorListener);
                    request.p = new Q.o_2(10000);
                    requestQueue.a(request);
                }
            }
            // Password change. It follows the same pattern as the PIN branch, but the length rule
            // is at least 6 characters, not exactly 6.
            case 2 -> {
                String newPassword = EditTextUtil.textOf(profile.newPinInput);
                String oldPassword = EditTextUtil.textOf(profile.confirmPinInput);
                String confirmPassword = EditTextUtil.textOf(profile.oldPinInput);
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
                        body.put("oldPassword", newPassword);
                        body.put("newPassword", confirmPassword);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    ProfileCallback listener = new ProfileCallback(profile, 3);
                    ProfileCallback errorListener = new ProfileCallback(profile, 4);
                    v0.j_2 requestQueue = com.bumptech.glide.c_2.P(profile);
                    w0.e request = new Profile$1(profile, profile.passwordUrl, body, listener, errorListener);
                    request.p = new Q.o_2(10000);
                    requestQueue.a(request);
                }
            }
            case 3 -> {
                int u = Profile.DEFAULT_FLAG;
                profile.finish();
            }
            // Option order must match the index checks in ProfilePhotoDialogListener: 0 is camera,
            // 1 is gallery.
            case 4 -> {
                int u = Profile.DEFAULT_FLAG;
                profile.getClass();
                B0.m_2 builder = new B0.m_2(profile);
                g.b_2 p = (g.b_2) builder.g_3;
                p.d = "Choose an option";
                String[] options = {"Take Photo", "Choose from Gallery"};
                ProfilePhotoDialogListener listener = new ProfilePhotoDialogListener(profile);
                p.l = options;
                p.n = listener;
                builder.b().show();
            }
            // Any other code shows the loading dialog and runs ProfileRunnable 1000 ms later.
            default -> {
                profile.loadingDialog.show();
                new Handler().postDelayed(new ProfileRunnable(profile, 0), 1000);
            }
        }
    }
}
