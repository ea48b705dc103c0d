/*
 * Delayed step that ends a loan application. Both kinds dismiss the loading dialog and show the
 * server's message in a long toast. Kind 0 also opens LoanRecordsActivity and finishes
 * LoanActivity, so the form is removed from the back stack.
 */
package com.braderex.topup.screens;

import android.content.Intent;
import android.widget.Toast;

public final class LoanResultRunnable implements Runnable {
    public final int kind;
    public final LoanActivity activity;
    public final String message;

    public LoanResultRunnable(LoanActivity activity, String message, int kind) { this.kind = kind; this.activity = activity; this.message = message; }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> handleSuccess();
            default -> handleError();
        }
    }

    private void handleSuccess() {
        activity.loading.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.startActivity(new Intent(activity, LoanRecordsActivity.class));
        activity.finish();
    }

    private void handleError() {
        activity.loading.dismiss();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
