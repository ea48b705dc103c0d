/*
 * Handles taps on the bank gateway screen by the action fixed at construction. 0 closes the
 * activity, 1 copies the account number, and any other value copies the account holder name to the
 * clipboard.
 */
package com.braderex.topup.addmoney;

import android.view.View;

import com.braderex.topup.extras.Helper;

public final class BankGatewayClickListener implements View.OnClickListener {
    public final int action;
    public final BankGatewayActivity activity;

    public BankGatewayClickListener(BankGatewayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BankGatewayActivity context = this.activity;
        int i = this.action;
        if (i == 0) {
            context.finish();
        } else if (i == 1) {
            Helper.copyToClipboard(context, context.accountNumber);
        } else {
            Helper.copyToClipboard(context, context.accountHolder);
        }
    }
}
