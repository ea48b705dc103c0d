/*
 * Collects the final sign-up data. onCreate builds registerUrl from the native register() string
 * and copies name, country, phone, type and selfie from the Intent that launched the screen. It
 * then sends back and submit to PinInputClickListener kinds 0 and 1. The four inputs and the
 * carried values are public fields that are set before either listener is attached.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

/**
 * Last registration step: password and 6-digit PIN, each entered twice. Submit opens the
 * confirmation sheet, whose proceed button sends the registration to registerUrl.
 */
public class PinInputActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    private native String register();

    public EditText passwordInput, confirmPasswordInput, pinInput, confirmPinInput;
    public String name, country, phone, type, selfie;
    public Loading loadingDialog;
    public SharedPreferenceManager preferenceManager;
    public String registerUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_pin_input);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(16));

        // Same three-part rule as the other native strings; otherwise registerUrl stays null.
        String[] parts = register().split(":");
        // If the split does not give exactly three parts, registerUrl stays null.
        if (parts.length == 3) {
            registerUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        Intent intent = getIntent();
        // getStringExtra returns null for any extra the previous screen did not put, and nothing
        // here checks for that.
        name = intent.getStringExtra("name");
        country = intent.getStringExtra("country");
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
        // The selfie arrives as a String extra like the other values.
        selfie = intent.getStringExtra("selfie");

        // The loading dialog and preferences are created before the listeners, so submit never
        // finds them null.
        loadingDialog = new Loading(this);
        preferenceManager = new SharedPreferenceManager(this);

        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        pinInput = findViewById(R.id.pinInput);
        confirmPinInput = findViewById(R.id.confirmPinInput);

        findViewById(R.id.backButton).setOnClickListener(new PinInputClickListener(this, 0));
        findViewById(R.id.submitButton).setOnClickListener(new PinInputClickListener(this, 1));
    }
}
