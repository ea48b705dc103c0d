/*
 * Registration gathers the name, country and phone, and account type on one screen in separate
 * layouts. The back, next, register, the two type options and continue clicks all go to
 * RegisterClickListener with kinds 0 to 5. Country picker changes go to ActivityCallback kind 2.
 * Each edit of the phone number posts it to checkUrl through checkTaken, and AuthResponseListener
 * kind 2 flags the field and enables or disables registerButton. The collected values stay in
 * public fields for those listeners, and onDestroy releases mediaPlayer if one was created.
 */
package com.braderex.topup.auth;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.utils.Base;
import com.hbb20.CountryCodePicker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration, step by step: name, then country and phone, then the account type. The selfie,
 * password and PIN follow on their own screens.
 */
public class RegisterActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    private native String checkUser();

    public View nameLayout, phoneLayout, typeLayout;
    public EditText nameInput, phoneInput;
    public CountryCodePicker countryCodePicker;
    public RadioButton userOption, retailerOption;
    /** The phone step's button; the "already taken" check enables or disables it. */
    public Button registerButton;
    /**
     * Null unless a listener creates one; onDestroy releases it only when it is set.
     */
    public MediaPlayer mediaPlayer;
    /** Null until a country is picked, so the phone step refuses to go on without one. */
    public String country;
    public String name, phone, accountType;
    public String checkUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_register);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(12));

        // Same three-part rule as the other native strings; otherwise checkUrl stays null.
        String[] parts = checkUser().split(":");
        if (parts.length == 3) {
            // If the split does not give exactly three parts, checkUrl stays null.
            checkUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        nameLayout = findViewById(R.id.nameLayout);
        phoneLayout = findViewById(R.id.phoneLayout);
        typeLayout = findViewById(R.id.typeLayout);
        nameInput = findViewById(R.id.nameInput);
        phoneInput = findViewById(R.id.phoneInput);
        countryCodePicker = findViewById(R.id.countryCodePicker);
        userOption = findViewById(R.id.userOption);
        retailerOption = findViewById(R.id.retailerOption);
        registerButton = findViewById(R.id.registerButton);

        findViewById(R.id.backButton).setOnClickListener(new RegisterClickListener(this, 0));
        findViewById(R.id.nameNextButton).setOnClickListener(new RegisterClickListener(this, 1));
        registerButton.setOnClickListener(new RegisterClickListener(this, 2));
        userOption.setOnClickListener(new RegisterClickListener(this, 3));
        retailerOption.setOnClickListener(new RegisterClickListener(this, 4));
        findViewById(R.id.continueButton).setOnClickListener(new RegisterClickListener(this, 5));
        // ActivityCallback is the same class the currency screen uses with kind 0.
        countryCodePicker.setOnCountryChangeListener(new ActivityCallback(this, 2));

        // Each change of the number asks the server whether it is already registered.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke that leaves a non-empty value sends its own request on a new
                // queue, so typing 01712 sends five checks.
                checkTaken(phoneInput);
            }
        });
    }

    /** Sends the field's value; AuthResponseListener kind 2 flags the field and sets registerButton. */
    public final void checkTaken(EditText field) {
        String value = field.getText().toString().trim();
        // An empty field sends nothing, so clearing the number leaves the last error flag and
        // button state as they were.
        if (value.isEmpty()) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // The body holds only the trimmed number typed in the field; the picked country is not
            // sent.
            body.put("phone", value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, checkUrl, body,
                new AuthResponseListener(this, field, 2), new MultiCallbackAdapter(0));
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy, and only if one was ever created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
