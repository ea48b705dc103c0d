/*
 * Opens CardProcessingActivity from the card-choice screen, passing a "type" extra chosen by the
 * cardType given at construction: 0 sends visa and 1 sends master_card.
 */
package com.braderex.topup.addmoney;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class CardTypeClickListener implements View.OnClickListener {
    public final int cardType;
    public final CardToAddMoneyActivity activity;

    public CardTypeClickListener(CardToAddMoneyActivity activity, int cardType) {
        this.cardType = cardType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        int i = this.cardType;
        if (i == 0) {
            context.startActivity(new Intent(context, CardProcessingActivity.class).putExtra("type", "visa"));
        } else if (i == 1) {
            context.startActivity(new Intent(context, CardProcessingActivity.class).putExtra("type", "master_card"));
        } else {
            // Every other value, not just 2, falls through to american_express.
            context.startActivity(new Intent(context, CardProcessingActivity.class).putExtra("type", "american_express"));
        }
    }
}
