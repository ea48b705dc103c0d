/*
 * Routes the login screen's clicks by kind: 0 opens registration, 1 opens password reset, and any
 * other value checks the phone and password and schedules sign-in. Checking stops at the first
 * failing field, which is marked and focused. Only a form that passes shows the progress dialog.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;

import com.braderex.topup.extras.Helper;

import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        switch (this.kind) {
            case 0:
                loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                return;
            case 1:
                loginActivity.startActivity(new Intent(loginActivity, ForgotActivity.class));
                return;
            default:
                Editable text = loginActivity.phoneInput.getText();
                // Fails fast with a NullPointerException if the field returns no text.
                Objects.requireNonNull(text);
                String phonenumber = text.toString().trim();
                Editable password = loginActivity.passwordInput.getText();
                Objects.requireNonNull(password);
                String password_s = password.toString().trim();
                // The phone is only checked for emptiness after trimming; the forgot screen's
                // leading-zero rule is not applied here.
                if (phonenumber.isEmpty()) {
                    loginActivity.phoneInput.setError("Phone number is required");
                    loginActivity.phoneInput.requestFocus();
                } else if (password_s.length() < 6) {
                    loginActivity.passwordInput.setError("Minimum password is 6 digits");
                    loginActivity.passwordInput.requestFocus();
                } else {
                    Helper.hideKeyboard(loginActivity);
                    loginActivity.progressDialog.show();
                    // SignInStepRunnable kind 3 receives the trimmed phone and password after 1.5 seconds. The
                    // reply listener dismisses the dialog shown above.
                    new Handler().postDelayed(new SignInStepRunnable(loginActivity, phonenumber, password_s, 3),
                            1500L);
                }
                return;
        }
    }
}
