/*
 * Handles the forgot screen's two buttons: kind 0 closes the screen, and any other kind checks the
 * phone and schedules the reset request.
 */
package com.braderex.topup.auth;

import android.os.Handler;
import android.text.Editable;
import android.view.View;

import com.braderex.topup.extras.Helper;

import java.util.Objects;

public final class ForgotClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgotActivity activity;

    public ForgotClickListener(ForgotActivity forgotActivity, int i) {
        this.kind = i;
        this.activity = forgotActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ForgotActivity forgotActivity = this.activity;
        switch (this.kind) {
            case 0:
                forgotActivity.finish();
                return;
            default:
                Editable editable = Objects.requireNonNull(forgotActivity.phoneInput.getText());
                String phone = editable.toString().trim();
                // String.valueOf(0) is "0", so a number with a leading zero is rejected before any
                // request. An empty field passes this check.
                if (phone.startsWith(String.valueOf(0))) {
                    forgotActivity.phoneInput.setError("Number cannot start with 0.");
                    forgotActivity.phoneInput.requestFocus();
                    return;
                }
                Helper.hideKeyboard(forgotActivity);
                forgotActivity.progressDialog.show();
                // The button stays disabled until the reply or error listener re-enables it, which
                // blocks repeat submits in the meantime.
                forgotActivity.submitButton.setEnabled(false);
                // ForgotStepRunnable step 0 posts the phone to the forgot URL 1.5 seconds later,
                // while the dialog is showing.
                new Handler().postDelayed(new ForgotStepRunnable(forgotActivity, phone, 0), 1500L);
                return;
        }
    }
}
