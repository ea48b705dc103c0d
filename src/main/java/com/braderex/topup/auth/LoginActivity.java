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

import app.ui.listeners.OpenScreenClickListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

/**
 * Login with phone and password (LoginClickListener kind 2, then SignInStepRunnable kind 3
 * posts to loginUrl; AuthResponseListener kind 1 stores the token and opens the PIN unlock).
 * Links to registration, password recovery and the currency rates; the WhatsApp support link gets
 * its number from api/support (LoginSupportCallback).
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Assigned once in the static block, next to the library load.
     */
    public static final int defaultCode;
    public Loading progressDialog;
    public EditText phoneInput;
    public EditText passwordInput;
    public AppCompatButton loginButton;
    public TextView registerText;
    public TextView forgotText;
    public TextView currencyText;
    public TextView whatsappSupport;
    public SharedPreferenceManager sessionManager;
    /**
     * Decrypted first part of login() plus its third part. Null unless the native string has
     * exactly three ':'-separated parts.
     */
    public String loginUrl;
    /** Same for getSupport(). */
    public String supportUrl;

    static {
        defaultCode = 0;
        // Must run before login() or getSupport() are called; if the library is missing, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    private native String login();

    private native String getSupport();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_login);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(1));

        // Decrypt the URLs here
        String[] parts = login().split(":");
        if (parts.length == 3) {
            loginUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }
        String[] supportParts = getSupport().split(":");
        if (supportParts.length == 3) {
            supportUrl = Base.decrypt(supportParts[0], supportParts[1]) + supportParts[2];
        }

        progressDialog = new Loading(this);
        sessionManager = new SharedPreferenceManager(this);
        phoneInput = findViewById(R.id.phoneInput);
        passwordInput = findViewById(R.id.passwordInput);
        loginButton = findViewById(R.id.loginButton);
        registerText = findViewById(R.id.registerText);
        forgotText = findViewById(R.id.forgotText);
        currencyText = findViewById(R.id.currencyText);
        whatsappSupport = findViewById(R.id.whatsappSupport);

        // The kind number selects the action. 0 is on the register link, 1 on the forgot link and
        // 2 on the login button, which starts the sign-in chain named in the class comment.
        registerText.setOnClickListener(new LoginClickListener(this, 0));
        forgotText.setOnClickListener(new LoginClickListener(this, 1));
        loginButton.setOnClickListener(new LoginClickListener(this, 2));
        // The rates screen needs no session; it sends a token only if one is stored.
        currencyText.setOnClickListener(new OpenScreenClickListener(this, CurrencyWithLoginRegActivity.class));

        // The support number arrives in the background; until then the WhatsApp link does nothing.
        JsonObjectRequest supportRequest = new JsonObjectRequest(Request.Method.GET, supportUrl, null, new LoginSupportCallback(this), new LoginErrorListener(this, 0));
        // No caching, so the support number is fetched again on every opening.
        supportRequest.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(supportRequest);
    }
}
