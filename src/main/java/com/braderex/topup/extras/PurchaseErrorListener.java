/*
 * Reports failures of the two DrivePurchase requests: kind 0 for the balance fetch, any other kind
 * for the purchase.
 */
package com.braderex.topup.extras;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class PurchaseErrorListener implements ErrorListener {
    public final int kind;
    public final DrivePurchase purchase;

    public PurchaseErrorListener(DrivePurchase purchase, int kind) {
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {

        DrivePurchase self = this.purchase;
        switch (this.kind) {
            case 0:

                int defaultArg = DrivePurchase.DEFAULT_ARG;
                Context context = self.getContext();
                // Includes the Volley message, which may be null and then shows as "Network error:
                // null".
                String str = "Network error: " + error.getMessage();
                Toast.makeText(context, str, 0).show();
                break;

            default:

                // The purchase path showed the loading dialog before sending, so it is closed here
                // first. The detailed error goes only to the log, and the user sees a generic
                // toast.
                self.loadingDialog.dismiss();
                String logMessage = "Error2: " + error.toString();
                Log.e("@@@", logMessage);
                context = self.getContext();
                str = "Network error. Please try again.";
                Toast.makeText(context, str, 0).show();
                break;
        }

    }
}
