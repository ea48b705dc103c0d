/*
 * Handles taps in the DrivePurchase dialog. Kind 0 validates the phone number and PIN, then posts
 * the purchase; any other kind closes the dialog.
 */
package com.braderex.topup.extras;

import callbacks.PaymentResponseListener;

import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final DrivePurchase purchase;

    public PurchaseClickListener(DrivePurchase purchase, int kind) {
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public final void onClick(View v) {

        switch (this.kind) {
            case 0:

                DrivePurchase self = this.purchase;
                String msisdn = self.phoneInput.getText().toString();
                String pin = self.pinInput.getText().toString();

                // Only the length is checked, not the digits: an 11-character entry such as
                // 01712345678 passes. A 10-character entry shows the error on the number field and
                // moves focus there.
                if (msisdn.length() != 11) {
                    self.phoneInput.setError("অফার এর নাম্বার দিন");
                    self.phoneInput.requestFocus();

                } else if (pin.length() != 6) {
                    self.pinInput.setError("৬ ডিজিট এর পিন দিন");
                    self.pinInput.requestFocus();

                } else {

                    // Shown before sending; on failure PurchaseErrorListener kind 1 dismisses it.
                    self.loadingDialog.show();

                    int packageId = self.packageId;
                    EditText pinInput = self.pinInput;
                    JSONObject jsonObject = new JSONObject();

                    try {
                        // package_id and amount come from bindPackage, so the dialog must be bound
                        // before submit. amount is sent as a double such as 100.0.
                        jsonObject.put("package_id", packageId);
                        jsonObject.put("number", msisdn);
                        jsonObject.put("amount", self.amount);
                        jsonObject.put("pin", pin);

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // Send a POST request
                    DrivePurchase$1 request = new DrivePurchase$1(self, self.purchaseUrl, jsonObject, new PaymentResponseListener(self, pinInput, 7), new PurchaseErrorListener(self, 1));
                    // Each submit creates a new request queue for its single request.
                    com.android.volley.toolbox.Volley.newRequestQueue(self.getContext()).add(request);
                }
                break;

            default:

                int defaultArg = DrivePurchase.DEFAULT_ARG;
                // Kind 1, and any value other than 0, closes the dialog.
                this.purchase.dismiss();
                break;
        }


    }


}
