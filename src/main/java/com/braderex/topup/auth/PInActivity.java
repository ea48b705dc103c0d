package com.braderex.topup.auth;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PIN unlock of a stored session: the 6-digit PIN is checked by the backend (PinClickListener kind
 * 0, verifyPin, PinVerifyListener) and opens the main screen. Logout (PinClickListener kind 1)
 * drops the session and goes to login.
 */
public class PInActivity extends AppCompatActivity {
    public static final int defaultCode;
    public EditText pinInput;
    public AppCompatButton verifyButton;
    public TextView logoutText;
    public Loading progressDialog;
    public SharedPreferenceManager sessionManager;
    /** Shown on a 401 of the PIN check; its OK leads back to login. */
    public ResponseMsg sessionDialog;
    /**
     * Decrypted first part of logout() plus its third part. Null unless the native string has
     * exactly three ':'-separated parts.
     */
    public String logoutUrl;
    /** Same for checkPin(). */
    public String pinUrl;

    static {
        defaultCode = 0;
        // Must run before logout() or checkPin() are called; if loading fails, class
        // initialisation fails.
        System.loadLibrary("native-lib");
    }

    private native String logout();

    private native String checkPin();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_pin);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(2));

        // Decrypt the URLs here
        String[] parts = logout().split(":");
        if (parts.length == 3) {
            logoutUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }
        String[] pinParts = checkPin().split(":");
        if (pinParts.length == 3) {
            pinUrl = Base.decrypt(pinParts[0], pinParts[1]) + pinParts[2];
        }

        progressDialog = new Loading(this);
        sessionManager = new SharedPreferenceManager(this);
        // Built up front so the error path of verifyPin can show it on a 401.
        sessionDialog = new ResponseMsg(this);
        pinInput = findViewById(R.id.pinInput);
        verifyButton = findViewById(R.id.verifyButton);
        logoutText = findViewById(R.id.logoutText);
        // Kind 0 goes on the verify button and kind 1 on the logout link; the number selects the
        // action.
        verifyButton.setOnClickListener(new PinClickListener(this, 0));
        logoutText.setOnClickListener(new PinClickListener(this, 1));
    }

    /**
     * Sends the PIN to the backend behind the progress dialog. The reply goes to PinVerifyListener;
     * errors to PinLogoutCallback kind 0 (a 401 opens sessionDialog).
     */
    public void verifyPin(String pin) throws JSONException {
        // Shown before queuing. Both PinVerifyListener outcomes close it, either directly or
        // through PinNavigationRunnable kind 1.
        progressDialog.show();
        JSONObject body = new JSONObject();
        // With a string key and a String value, put cannot throw here.
        body.put("pin", pin);
        PinVerifyRequest request = new PinVerifyRequest(this, pinUrl, body, new PinVerifyListener(this), new PinLogoutCallback(this, 0));
        // No caching, so every PIN attempt reaches the server.
        request.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
