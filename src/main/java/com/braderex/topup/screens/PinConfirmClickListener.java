/*
 * Confirm handler for the PIN dialog opened by MobileBankingClickListener. It holds the values
 * captured at submit time. When the PIN field has exactly six characters, it shows the screen's
 * progress dialog and posts a JSON body with bank name, number, amount, type and PIN to the
 * screen's url through Volley. The success listener gets the dialog, amount and PIN field; errors
 * go to an ErrorResponseHandler of kind 6.
 */
package com.braderex.topup.screens;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import B.EditTextUtil;

public final class PinConfirmClickListener implements View.OnClickListener {
    public final String bankName;
    public final MobileBanking banking;
    public final String type;
    public final Dialog dialog;
    public final String number;
    public final String amount;
    public final EditText input;

    /**
     * bankName comes before type in the parameters, matching how MobileBankingClickListener passes
     * the bank name and then the transaction type.
     */
    public PinConfirmClickListener(MobileBanking banking, EditText input, String bankName, String type, String number, String amount, Dialog dialog) {
        this.bankName = bankName; this.banking = banking; this.type = type; this.dialog = dialog; this.number = number; this.amount = amount; this.input = input;
    }

    @Override
    public final void onClick(View view) {
        String bank = this.bankName;
        String transactionType = this.type;
        String mobileNumber = this.number;
        String transferAmount = this.amount;
        MobileBanking activity = this.banking;
        activity.getClass();

        EditText pinInput = this.input;
        String pin = EditTextUtil.textOf(pinInput);
        int pinLength = pin.length();

        // Only the length is checked, so any six characters pass. Five or seven put an error on
        // the field and keep the dialog open.
        if (pinLength != 6) {
            this.input.setError("\u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09bf\u09a8 \u09a6\u09bf\u09a8");
            this.input.requestFocus();
        } else {
            // This is the same progressDialog field that DismissDialogRunnable2 dismisses.
            activity.progressDialog.show();
            JSONObject body = new JSONObject();
            try {
                body.put("mbank_name", bank);
                body.put("number", mobileNumber);
                body.put("amount", transferAmount);
                body.put("type", transactionType);
                body.put("pin", pin);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            String url = this.banking.url;
            androidx.fragment.app.d_2 responseListener = new androidx.fragment.app.d_2(
                    activity, dialog, transferAmount, pinInput, 2
            );
            ErrorResponseHandler errorListener = new ErrorResponseHandler(this.banking, 6);
            JsonObjectRequest request = new MobileBanking$1(activity, url, body, responseListener, errorListener);
            // A new request queue is built on each confirm. The request uses a 10 second timeout
            // with Volley's default retries and backoff.
            RequestQueue queue = Volley.newRequestQueue(this.banking);
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(retryPolicy);
            queue.add(request);
        }
    }
}
