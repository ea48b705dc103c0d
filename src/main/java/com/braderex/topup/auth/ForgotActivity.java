/*
 * Starts password recovery from a phone number. onCreate builds forgotUrl from the native
 * forgotPassword() string. It creates the progress dialog, finds the phone field and submit
 * button, and only then attaches ForgotClickListener kind 0 to the back button and kind 1 to
 * submit. As a result, these public fields are already set when either click can arrive.
 */
package com.braderex.topup.auth;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.utils.Base;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Forgot password: the phone number gets an OTP from forgotUrl, then VerifyActivity takes it.
 */
public class ForgotActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    private native String forgotPassword();

    public TextInputEditText phoneInput;
    public Button submitButton;
    public Loading progressDialog;
    public String forgotUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_forgot);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(18));

        // Same three-part rule as the other native strings; otherwise forgotUrl stays null.
        String[] parts = forgotPassword().split(":");
        if (parts.length == 3) {
            forgotUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        // Created before any listener is attached, so the dialog exists by the time submit can be
        // pressed.
        progressDialog = new Loading(this);
        phoneInput = findViewById(R.id.phoneInput);
        submitButton = findViewById(R.id.submitButton);

        // Both clicks use the same listener class; only the kind number separates back (0) from
        // submit (1).
        findViewById(R.id.backButton).setOnClickListener(new ForgotClickListener(this, 0));
        submitButton.setOnClickListener(new ForgotClickListener(this, 1));
    }
}
