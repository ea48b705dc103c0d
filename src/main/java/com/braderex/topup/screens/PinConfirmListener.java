/*
 * Confirm button of the PIN dialog opened by BankTransferClickListener. It checks the dialog's
 * PIN, shows the loading dialog and posts the transfer as JSON to transferUrl through
 * BankTransfer$1. Success goes to d_2 mode 1 with the dialog, amount and PIN field. Errors go to
 * BankTransferResponseHandler mode 2, which toasts and closes the loading dialog after 100 ms.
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

public final class PinConfirmListener implements View.OnClickListener {

    public final BankTransfer transfer;
    public final EditText pinInput;
    public final String acName;
    /**
     * Set by BankTransferClickListener from the text of transfer's pin input, and sent as
     * "branch_name".
     */
    public final String branchName;
    public final String acNumber;
    public final String amount;
    /**
     * Set by BankTransferClickListener from transfer.lastUrl, and sent as "bank_name".
     */
    public final String bankName;
    public final Dialog dialog;

    public PinConfirmListener(BankTransfer transfer, EditText pinInput, String acName, String branchName, String acNumber, String amount, String bankName, Dialog dialog) {
        this.transfer = transfer;
        this.pinInput = pinInput;
        this.acName = acName;
        this.branchName = branchName;
        this.acNumber = acNumber;
        this.amount = amount;
        this.bankName = bankName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int inb = BankTransfer.DEFAULT_INDEX;
        String pV = EditTextUtil.textOf(pinInput);
        // The length must be exactly 6: "12345" and "1234567" both fail, leaving the dialog open
        // with an error on the field.
        if (pV.length() != 6) {
            pinInput.setError("৬ সংখ্যার পিন দিন");
            pinInput.requestFocus();
        } else {
            // Loading is shown before the request starts; on failure BankTransferResponseHandler
            // closes it.
            transfer.loading.show();
            JSONObject js = new JSONObject();
            try {
                js.put("bank_name", bankName);
                js.put("ac_name", acName);
                js.put("ac_number", acNumber);
                js.put("branch_name", branchName);
                js.put("amount", amount);
                js.put("pin", pV);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            JsonObjectRequest req = new BankTransfer$1(transfer,transfer.transferUrl, js, new androidx.fragment.app.d_2(transfer, dialog, amount, pinInput,1), new BankTransferResponseHandler(transfer,2));
            // A new RequestQueue is built for each submission.
            RequestQueue requestQueue = Volley.newRequestQueue(transfer);
            // Initial socket timeout of 10 000 ms, with Volley's default retry count and backoff
            // multiplier.
            req.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(req);
        }
    }
}
