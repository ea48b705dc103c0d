/*
 * Shows the result of a purchase from four string extras in the launching intent: amount, status
 * message, time and service. The close button gets a FinishClickListener with code 7. The screen
 * draws edge to edge with dark-content status bar icons turned off, and insets are handled by a
 * MultiCallbackAdapter with code 20.
 */
package com.braderex.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;

public class PurchaseConfirmActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_purchase_confirm);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(20));

        TextView amountText = (TextView) findViewById(R.id.amount);
        TextView messageText = (TextView) findViewById(R.id.statusMessage);
        TextView timeText = (TextView) findViewById(R.id.timestamp);
        TextView serviceText = (TextView) findViewById(R.id.serviceType);
        AppCompatButton closeButton = (AppCompatButton) findViewById(R.id.closeButton);

        // Each missing extra arrives as null. No default is substituted.
        String amount = getIntent().getStringExtra("amount");
        String msg = getIntent().getStringExtra("msg");
        String time = getIntent().getStringExtra("time");
        String serv_type = getIntent().getStringExtra("service");

        // The taka sign is prefixed by string concatenation. If the "amount" extra is absent, the
        // text reads "৳null".
        amountText.setText("৳"+amount);
        messageText.setText(msg);
        timeText.setText(time);
        serviceText.setText(serv_type);

        closeButton.setOnClickListener(new FinishClickListener(this, 7));
    }

}
