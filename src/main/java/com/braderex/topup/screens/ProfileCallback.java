/*
 * Serves as both the success and the error listener for Profile's Volley requests, with the
 * integer kind choosing what a call does. On success, kind 1 handles a status reply, 3 a PIN
 * change, 5 a logout and 7 a profile load. Every other value handles a password change. On error,
 * kinds 0, 2 and 4 show a network toast, 6 only dismisses, and any other value parses the server's
 * error body. Several branches close the loading dialog through a ProfileRunnable posted on a
 * Handler rather than directly.
 */
package com.braderex.topup.screens;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.R;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileCallback implements Response.ErrorListener, Response.Listener<JSONObject> {
    public final int kind;
    public final Profile profile;

    public ProfileCallback(Profile profile, int kind) {
        this.kind = kind;
        this.profile = profile;
    }

    @Override
    public void onResponse(JSONObject response) {
        Profile profile = this.profile;
        switch (this.kind) {
            case 1:
                try {
                    // A true status shows the server's "message" through a ToastRunnable one
                    // second later. A false status with an "errors" key hands the whole reply to
                    // profile.showErrors. A false status without "errors" does nothing here.
                    if (response.getBoolean("status")) {
                        String message = response.getString("message");
                        new Handler().postDelayed(new ToastRunnable(profile, message, 5), 1000L);
                    } else if (response.has("errors")) {
                        profile.showErrors(response);
                        Log.e("@@@", "Res Error: " + response);
                    }
                    return;
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                    profile.loadingDialog.dismiss();
                    return;
                }
            case 3:
                try {
                    // This is posted before the reply is read, so ProfileRunnable kind 3 closes
                    // the dialog 100 ms later even when parsing fails below.
                    new Handler().postDelayed(new ProfileRunnable(profile, 3), 100L);
                    // "message" is checked first. A reply carrying both keys therefore clears the
                    // three PIN fields and never shows the errors.
                    if (response.has("message")) {
                        String message = response.getString("message");
                        Toast.makeText(profile.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        profile.newPinInput.setText("");
                        profile.confirmPinInput.setText("");
                        profile.oldPinInput.setText("");
                        return;
                    } else if (response.has("errors")) {
                        // The value is read with getString, which coerces a nested object or array
                        // to its JSON text. That text then appears on the field and in the toast.
                        String errors = response.getString("errors");
                        profile.newPinInput.requestFocus();
                        profile.newPinInput.setError(errors);
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(profile, errors, 0).show();
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    profile.loadingDialog.dismiss();
                    return;
                }
            case 5:
                try {
                    if (response.getBoolean("status")) {
                        profile.loadingDialog.dismiss();
                        SharedPreferenceManager sharedPreferenceManager = profile.prefs;
                        SharedPreferences.Editor editor = sharedPreferenceManager.editor;
                        // On a successful logout the stored "auth_token" is removed and the edit
                        // applied asynchronously. 600 ms later ProfileRunnable kind 5 falls to its
                        // default branch, which opens LoginActivity as a fresh task and finishes
                        // Profile.
                        editor.remove("auth_token");
                        editor.apply();
                        new Handler().postDelayed(new ProfileRunnable(profile, 5), 600L);
                    } else {
                        profile.loadingDialog.dismiss();
                        Toast.makeText(profile, "Logout Failed", 0).show();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 7:
                try {
                    if (response.getBoolean("status")) {
                        JSONObject data = response.getJSONObject("data");
                        profile.emailInput.setText(data.getString("name"));
                        profile.phoneInput.setText(data.getString("phone"));
                        // The placeholder drawable stays in the avatar view until the "profile"
                        // URL has loaded.
                        Glide.with(profile).load(data.getString("profile")).placeholder(R.drawable.avatar_placeholder).into(profile.avatarView);
                    }
                    // Scheduled whatever the status, so a false status still closes the dialog
                    // through ProfileRunnable kind 2. A JSON error escapes as an unchecked
                    // exception before this line.
                    new Handler().postDelayed(new ProfileRunnable(profile, 2), 100L);
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            default:
                // Mirrors kind 3 for passwords. The dialog is closed 100 ms later, a "message"
                // clears the three password fields, and otherwise "errors" marks the new-password
                // field.
                try {
                    new Handler().postDelayed(new ProfileRunnable(profile, 4), 100L);
                    if (response.has("message")) {
                        String message = response.getString("message");
                        Toast.makeText(profile.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        profile.newPasswordInput.setText("");
                        profile.confirmPasswordInput.setText("");
                        profile.oldPasswordInput.setText("");
                        return;
                    } else if (response.has("errors")) {
                        String errors = response.getString("errors");
                        profile.newPasswordInput.requestFocus();
                        profile.newPasswordInput.setError(errors);
                        Toast.makeText(profile, errors, 0).show();
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    profile.loadingDialog.dismiss();
                    return;
                }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Profile profile = this.profile;
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 and 4 behave the same way: they close the dialog at once, log, and
                // show a short network-error toast.
                profile.loadingDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, "Network error. Please try again.", 0).show();
                return;
            case 2:
                profile.loadingDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, "Network error. Please try again.", 0).show();
                return;
            case 4:
                profile.loadingDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, "Network error. Please try again.", 0).show();
                return;
            case 6:
                // Kind 6 is the error listener of ProfileRunnable's logout request. It only closes
                // the dialog and logs, leaving the stored token in place.
                profile.loadingDialog.dismiss();
                Log.e("error", String.valueOf(error));
                return;
            default:
                NetworkResponse networkResponse = error.networkResponse;
                // A null networkResponse means no HTTP reply arrived, as with a timeout or no
                // connection, so only the exception's message is shown.
                if (networkResponse != null) {
                    String message = "An error occurred.";
                    // These defaults survive when the body is not JSON. A 500 reply carrying an
                    // HTML page, for example, toasts "Error: An error occurred.".
                    String session = "";
                    try {
                        String body = new String(networkResponse.data);
                        JSONObject errorBody = new JSONObject(body);
                        message = errorBody.optString("message", "An error occurred.");
                        if (errorBody.has("errors")) {
                            JSONObject errors = errorBody.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Example 401 body:
                    // {"message":"Unauthenticated.","errors":{"session":"Expired"}}. Both strings
                    // go into the ResponseMsg dialog and its redirect button is bound, and the
                    // toast shows "Expired", or an empty string when there is no session entry.
                    if (networkResponse.statusCode == 401) {
                        profile.responseMsg.show();
                        profile.responseMsg.setMessages(message, session);
                        profile.responseMsg.bindRedirectButton(profile, profile.loadingDialog);
                        Toast.makeText(profile, session, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(profile, "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(profile, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every default path, so ProfileRunnable kind 1 closes the dialog 100
                // ms later, including after a 401.
                new Handler().postDelayed(new ProfileRunnable(profile, 1), 100L);
                return;
        }
    }
}
