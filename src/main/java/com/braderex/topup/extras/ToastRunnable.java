/*
 * Shows a message from the DrivePurchase dialog as a short toast when run. Kind 0 first closes the
 * dialog's loading indicator; any other kind leaves it showing.
 */
package com.braderex.topup.extras;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int kind;
    public final String message;
    public final DrivePurchase purchase;

    public ToastRunnable(DrivePurchase purchase, String message, int kind) {
        this.kind = kind;
        this.purchase = purchase;
        this.message = message;

    }

    @Override
    public final void run() {

        String madd = this.message;
        DrivePurchase self = this.purchase;

        switch (this.kind) {
            case 0:
                self.loadingDialog.dismiss();
                Context context = self.getContext();
                // 0 is Toast.LENGTH_SHORT. The toast uses the dialog's context, so run this on a
                // thread with a Looper, such as the main thread.
                Toast.makeText(context, madd, 0).show();
                break;

            default:

                int ind = DrivePurchase.DEFAULT_ARG;
                context = self.getContext();
                Toast.makeText(context, madd, 0).show();
                break;
        }


    }
}
