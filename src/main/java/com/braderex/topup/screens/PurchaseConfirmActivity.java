package com.braderex.topup.screens;

import Q.B0_2;
import Q.y0_2;
import Q.z0_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;

/**
 * Receipt screen: shows the amount, message, time and service passed in as string extras, and
 * closes through FinishClickListener.
 */
public class PurchaseConfirmActivity extends g.i {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.activity.p_2.a(this);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        i3.c_2 insetsController = new i3.c_2(decorView);
        android.support.v4.media.session.a_2 controller;
        if (Build.VERSION.SDK_INT >= 30) {
             B0_2 apiController = new B0_2(window.getInsetsController(), insetsController);
             controller = apiController;
             apiController.g = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
             controller = new z0_2(window, insetsController);
        } else {
            controller = new y0_2(window, insetsController);
        }
        controller.M(false);
        setContentView(R.layout.activity_purchase_confirm);
        Q.G_2.u(findViewById(R.id.main), new MultiCallbackAdapter(20));

        TextView amountText = (TextView) findViewById(R.id.amount);
        TextView messageText = (TextView) findViewById(R.id.statusMessage);
        TextView timeText = (TextView) findViewById(R.id.timestamp);
        TextView serviceText = (TextView) findViewById(R.id.serviceType);
        AppCompatButton closeButton = (AppCompatButton) findViewById(R.id.closeButton);

        String amount = getIntent().getStringExtra("amount");
        String msg = getIntent().getStringExtra("msg");
        String time = getIntent().getStringExtra("time");
        String serv_type = getIntent().getStringExtra("service");

        // A missing "amount" extra shows "৳null", because string concatenation turns null into
        // "null".
        amountText.setText("৳"+amount);
        messageText.setText(msg);
        timeText.setText(time);
        serviceText.setText(serv_type);

        // Action code 7 selects the close behaviour inside the shared FinishClickListener.
        closeButton.setOnClickListener(new FinishClickListener(this, 7));
    }

}
