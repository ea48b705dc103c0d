package com.braderex.topup.screens;

import Q.B0_2;
import Q.T_2;
import Q.y0_2;
import Q.z0_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.cardview.widget.CardView;

import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.WeakHashMap;

public class Complain extends g.i {
    public static final int defaultCode;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public CardView telegramCard;
    public CardView whatsappCard;
    /**
     * Decrypted first part of getSupport() plus its third part. Null unless the native string has
     * exactly three ':'-separated parts.
     */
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
        i3.c_2 decorController = new i3.c_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        android.support.v4.media.session.a_2 insetsController;
        if (sdkInt >= 30) {
            B0_2 apiController = new B0_2(window.getInsetsController(), decorController);
            insetsController = apiController;
            apiController.g = window;
        } else {
            insetsController = sdkInt >= 26 ? new z0_2(window, decorController) : new y0_2(window, decorController);
        }
        insetsController.M(false);
        setContentView(R.layout.activity_complain);
        View mainView = findViewById(R.id.main);
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(8);
        WeakHashMap viewCompatMap = T_2.a;
        Q.G_2.u(mainView, insetsListener);

        // Decrypt the support URL here
        String raw = getSupport();
        // The third part is appended as is and must not itself contain ':'.
        String[] parts = raw.split(":");
        if(parts.length==3){
            supportValue = Base.decrypt(parts[0],parts[1])+parts[2];
        }

        telegramCard=findViewById(R.id.telegramCard);
        whatsappCard=findViewById(R.id.whatsappCard);
        responseMsg=new ResponseMsg(this);
        loading=new Loading(this);
        // Must be set before onResume, whose request reads it for the header.
        preferences=new SharedPreferenceManager(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetched on each resume, so the card click handlers are replaced with the latest links
        // every time the screen returns.
        loading.show();
        w0.e contactRequest=new Complain$2(this, supportValue, new Complain$1(this), new ErrorResponseHandler(this, 3));
        contactRequest.n = false;
        v0.j_2 requestQueue= com.bumptech.glide.c_2.P(this);
        // Same 10000 value as CompanyActivity's request.
        contactRequest.p = new Q.o_2(10000);
        requestQueue.a(contactRequest);
        requestQueue.e.a();
    }
}
