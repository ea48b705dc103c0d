package com.braderex.topup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.ui.listeners.AuthHeaderRequest;
import app.ui.listeners.ConfigErrorListener;
import app.ui.listeners.ConfigResponseListener;
import app.ui.listeners.WindowInsetsPaddingListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.utils.Base;

/**
 * Launcher screen. It asks the backend for the app's configuration (ConfigResponseListener checks
 * it against the keys below and the package name), then the permissions, then OpenFirstScreenTask kind 17
 * opens the first real screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static final int defaultCode;
    /** Compared with the config's app_secret. */
    public String primaryKey;
    /** Compared with the config's secret_key. */
    public String secondaryKey;
    /**
     * Decrypted first part of appConfig() plus its third part. Null unless the native string has
     * exactly three ':'-separated parts.
     */
    public String configUrl;
    public ResponseMsg responseMsg;

    static {
        defaultCode = 0;
        // Loaded once with the class, before onCreate calls the native methods.
        System.loadLibrary("native-lib");
    }

    private native String appConfig();

    private native String appPrimaryKey();

    private native String appSecondaryKey();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_splash);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsPaddingListener(1));

        responseMsg = new ResponseMsg(this);
        // Read before the request is queued, since the config reply is checked against them.
        primaryKey = appPrimaryKey();
        secondaryKey = appSecondaryKey();

        // Decrypt the config URL here
        String raw = appConfig();
        // split drops trailing empty parts, so the string needs three non-empty-ended parts or
        // configUrl stays null.
        String[] parts = raw.split(":");
        if (parts.length == 3) {
            configUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        // Mode 2 sends the package name under "code-key".
        AuthHeaderRequest configRequest = new AuthHeaderRequest(this, configUrl, new ConfigResponseListener(this), new ConfigErrorListener(this), 2);
        // Caching is off, so every launch fetches the current config rather than a stored reply.
        configRequest.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(configRequest);
    }
}
