/*
 * Shows a support screen with two contact cards whose links come from a server endpoint, and the
 * endpoint address comes from a native library. onCreate builds the address and binds the cards,
 * loading dialog and preferences. Each onResume shows the loading dialog and sends a fresh
 * authenticated request. Complain$2 adds its headers, Complain$1 wires the cards and
 * ErrorResponseHandler kind 3 takes failures.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.WeakHashMap;

public class Complain extends AppCompatActivity {
    public static final int defaultCode;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public CardView telegramCard;
    public CardView whatsappCard;
    public String supportValue;
    public ResponseMsg responseMsg;
    static {
        defaultCode = 0;
        System.loadLibrary("native-lib");
    }

    private native String getSupport();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Set up the window insets controller for the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_complain);
        View mainView = findViewById(R.id.main);
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(8);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        // Decrypt the support URL here
        String raw = getSupport();
        String[] parts = raw.split(":");
        if(parts.length==3){
            // Exactly three colon-separated parts are required: two are decrypted and the third is
            // appended. Otherwise supportValue stays null and onResume still uses it as the URL.
            supportValue = Base.decrypt(parts[0],parts[1])+parts[2];
        }

        telegramCard=findViewById(R.id.telegramCard);
        whatsappCard=findViewById(R.id.whatsappCard);
        responseMsg=new ResponseMsg(this);
        loading=new Loading(this);
        preferences=new SharedPreferenceManager(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the links again and replaces
        // the cards' listeners. The 10000 ms timeout with one default retry at multiplier 1 allows
        // 10 s and then 20 s.
        loading.show();
        JsonObjectRequest contactRequest=new Complain$2(this, supportValue, new Complain$1(this), new ErrorResponseHandler(this, 3));
        contactRequest.setShouldCache(false);
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        contactRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(contactRequest);
        requestQueue.getCache().clear();
    }
}
