/*
 * Shows the three card choices and a back control. Each card tile gets a CardTypeClickListener
 * whose index (0, 1 or 2) picks the card, and the back layout uses AddmoneyClickListener kind 0.
 * The screen holds no state and makes no request.
 */
package com.braderex.topup.addmoney;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;

/**
 * Card top-up, step one: choose Visa, Mastercard or American Express (CardTypeClickListener 0, 1, 2).
 */
public class CardToAddMoneyActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_card_to_add_money);
        // The root view gets the same MultiCallbackAdapter(15) inset listener as the other
        // add-money screens.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(15));

        findViewById(R.id.back_layout).setOnClickListener(new AddmoneyClickListener(this, 0));
        findViewById(R.id.visa_card).setOnClickListener(new CardTypeClickListener(this, 0));
        findViewById(R.id.master_card).setOnClickListener(new CardTypeClickListener(this, 1));
        findViewById(R.id.amex_card).setOnClickListener(new CardTypeClickListener(this, 2));
    }
}
