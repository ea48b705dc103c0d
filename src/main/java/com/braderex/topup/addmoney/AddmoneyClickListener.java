/*
 * Handles taps on the add-money screen by the action number fixed at construction. Action 1 copies
 * the activity's account number to the clipboard; 0 and every other value close the activity.
 */
package com.braderex.topup.addmoney;

import android.app.Activity;
import android.view.View;

import com.braderex.topup.extras.Helper;

public final class AddmoneyClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;

    public AddmoneyClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity context = this.activity;
        switch (this.action) {
            case 0: {
                context.finish();
                break;
            }
            case 1: {
                // The cast assumes action 1 is only attached to an AddmoneyActivity, since any
                // other Activity would throw ClassCastException here.
                AddmoneyActivity activity = (AddmoneyActivity) context;
                Helper.copyToClipboard(activity, activity.accountNumber);
                break;
            }
            default: {
                context.finish();
            }
        }
    }
}
