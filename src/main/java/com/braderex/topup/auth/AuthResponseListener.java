/*
 * Handles successful Volley replies for four auth screens. kind picks the screen, and data carries
 * the value that screen's reply needs: the submitted phone string for forgot (0), login (1) and
 * verify (any other value), or the EditText being checked for register (2). Each branch reads the
 * reply's status flag and either moves the user on or shows the server's error on a field and in a
 * toast. Follow-up steps are posted to a Handler with short delays instead of running inline.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthResponseListener implements Response.Listener<JSONObject> {
    /**
     * 0 is forgot, 1 is login, 2 is the register availability check and anything else is verify.
     * It must match the activity type passed in.
     */
    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Untyped payload cast per kind: a String phone for kinds 0, 1 and the default, and an
     * EditText for kind 2.
     */
    public final Object data;

    public AuthResponseListener(AppCompatActivity context, Object obj, int i) {
        this.kind = i;
        this.activity = context;
        this.data = obj;
    }

    @Override // v0.l_2
    public final void onResponse(JSONObject response) {
        Object obj = data;
        AppCompatActivity owner = activity;
        switch (this.kind) {
            case 0: {
                ForgotActivity forgotActivity = (ForgotActivity) owner;
                try {
                    // Dismissed first so the dialog closes even when parsing below throws. The
                    // catch dismisses it again.
                    forgotActivity.progressDialog.dismiss();
                    Log.e("@@@", response.toString());
                    // Both status and data are required here, so a reply missing either goes to
                    // the catch.
                    boolean status = response.getBoolean("status");
                    JSONObject dataObject = response.getJSONObject("data");
                    String phone = (String) obj;
                    if (status) {
                        // On success the server's text is shown, the phone goes to VerifyActivity
                        // as the number extra, and the form is reset.
                        Toast.makeText(forgotActivity, dataObject.getString("success"), 1).show();
                        forgotActivity.startActivity(
                                new Intent(forgotActivity, VerifyActivity.class)
                                        .putExtra("number", phone));
                        forgotActivity.phoneInput.setText("");
                        forgotActivity.submitButton.setEnabled(true);
                        return;
                    }

                    String error = dataObject.getString("error");
                    // already_used is only read on failure. When it is true, ForgotStepRunnable
                    // step 1 opens VerifyActivity with the same phone one second after the error
                    // is shown.
                    boolean alreadyUsed = response.getBoolean("already_used");

                    forgotActivity.phoneInput.requestFocus();
                    forgotActivity.phoneInput.setError(error);
                    Toast.makeText(forgotActivity, error, 0).show();
                    forgotActivity.submitButton.setEnabled(true);
                    if (alreadyUsed) {
                        new Handler().postDelayed(new ForgotStepRunnable(forgotActivity, phone, 1), 1000L);
                    }
                    return;
                } catch (JSONException e) {
                    forgotActivity.progressDialog.dismiss();
                    Log.e("@@@", "JSON Parsing Error: " + e.toString());
                    Toast.makeText(forgotActivity, "An error occurred while processing the response.", 0).show();
                    // optBoolean defaults to true, so the button is re-enabled only when the reply
                    // explicitly carried status false. A missing or true status leaves it
                    // disabled.
                    if (!response.optBoolean("status", true)) {
                        forgotActivity.submitButton.setEnabled(true);
                    }
                    return;
                }
            }
            case 1: {
                String phone = (String) obj;
                LoginActivity loginActivity = (LoginActivity) owner;
                try {
                    loginActivity.progressDialog.dismiss();
                    // Unlike the forgot branch, a missing status key counts as failure here
                    // instead of throwing.
                    if (response.has("status") && response.getBoolean("status")) {
                        String token = response.getJSONObject("data").getString("token");

                        loginActivity.phoneInput.setText("");
                        loginActivity.passwordInput.setText("");
                        // Each write goes through the session editor and is applied on its own.
                        // The token, the is_phone flag and the phone are all stored before
                        // PInActivity starts.
                        SharedPreferences.Editor editor = loginActivity.sessionManager.editor;
                        editor.putString("auth_token", token);
                        editor.apply();
                        SharedPreferences.Editor editor2 = loginActivity.sessionManager.editor;
                        editor2.putBoolean("is_phone", true);
                        editor2.apply();
                        SharedPreferences.Editor editor3 = loginActivity.sessionManager.editor;
                        editor3.putString("auth_phone", phone);
                        editor3.apply();
                        loginActivity.startActivity(new Intent(loginActivity, PInActivity.class));
                        // finish removes the login screen from the back stack.
                        loginActivity.finish();
                    } else if (response.has("message")) {
                        JSONObject message = response.getJSONObject("message");
                        if (message.has("phone")) {
                            String phoneError = message.getString("phone");
                            loginActivity.phoneInput.requestFocus();
                            loginActivity.phoneInput.setError(phoneError);
                            Toast.makeText(loginActivity, phoneError, 0).show();
                            loginActivity.loginButton.setEnabled(true);
                        }
                        if (message.has("password")) {
                            String passwordError = message.getString("password");
                            loginActivity.passwordInput.requestFocus();
                            loginActivity.passwordInput.setError(passwordError);
                            Toast.makeText(loginActivity, passwordError, 0).show();
                            loginActivity.loginButton.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    // Parsing failures only close the dialog; no message is shown.
                    loginActivity.progressDialog.dismiss();
                }
                return;
            }
            case 2: {
                RegisterActivity registerActivity = (RegisterActivity) owner;
                try {
                    // Here status true means the value is already taken: the field shows the
                    // server's message and registration stays disabled until a later check returns
                    // false.
                    boolean isTaken = response.getBoolean("status");
                    String message = response.getString("message");
                    EditText field = (EditText) obj;

                    if (isTaken) {
                        field.setError(message);
                        registerActivity.registerButton.setEnabled(false);
                    } else {
                        registerActivity.registerButton.setEnabled(true);
                        // Passing null clears the field's error.
                        field.setError(null);
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "JSON Parsing Error: " + e.getMessage());
                }
                return;
            }
            default: {
                String phone = (String) obj;
                VerifyActivity verifyActivity = (VerifyActivity) owner;
                try {
                    boolean status = response.getBoolean("status");
                    JSONObject dataObject = response.getJSONObject("data");
                    if (status) {
                        String success = dataObject.getString("success");
                        // The four OTP boxes are cleared before SignInStepRunnable kind 4 receives
                        // the success text and the phone.
                        verifyActivity.otpInput1.setText("");
                        verifyActivity.otpInput2.setText("");
                        verifyActivity.otpInput3.setText("");
                        verifyActivity.otpInput4.setText("");
                        new Handler().postDelayed(new SignInStepRunnable(verifyActivity, success, phone, 4), 100L);
                    } else {
                        String error = dataObject.getString("error");
                        // ForgotStepRunnable step 2 only toasts its text, which here is the
                        // server's error.
                        new Handler().postDelayed(new ForgotStepRunnable(verifyActivity, error, 2), 100L);
                    }
                    // Posted for both status outcomes and again from the catch, so the verify
                    // dialog is queued for dismissal whichever way the reply goes.
                    new Handler().postDelayed(new VerifyDialogDismisser(verifyActivity, 0), 100L);
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                    new Handler().postDelayed(new VerifyDialogDismisser(verifyActivity, 0), 100L);
                }
                return;
            }
        }
    }
}
