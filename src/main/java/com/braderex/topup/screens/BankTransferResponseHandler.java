/*
 * Error listener for BankTransfer requests, with mode choosing how much feedback is shown. Mode 0
 * reads the server's JSON error body and shows the session panel with a redirect button on HTTP
 * 401, or a toast otherwise. Any other mode, such as the 2 used by PinConfirmListener for the
 * transfer request, only toasts the Volley message. Both paths close the loading dialog 100 ms
 * later through DismissDialogRunnable.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.adapters.BankAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class BankTransferResponseHandler implements Response.ErrorListener, BankAdapter.OnBankClick {
    public final int mode;
    public final BankTransfer transfer;

    public BankTransferResponseHandler(BankTransfer transfer, int mode) {
        this.mode = mode;
        this.transfer = transfer;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        switch (this.mode) {
            case 0:
                int dc = BankTransfer.DEFAULT_INDEX;
                NetworkResponse response = e.networkResponse;
                if (response != null) {
                    String message = "An error occurred.";
                    String errorMessage = "";
                    // Example: a body of {"message":"Bad request","errors":{"session":"Expired"}}
                    // gives message "Bad request" and errorMessage "Expired". A body that is not
                    // JSON keeps "An error occurred." and an empty errorMessage.
                    try {
                        String bd = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jmt = new JSONObject(bd);
                        message = jmt.optString("message", "An error occurred.");
                        if (jmt.has("errors")) {
                            JSONObject er = jmt.getJSONObject("errors");
                            if (er.has("session")) {
                                errorMessage = er.getString("session");
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    // On 401 the panel shows both texts and binds its redirect button with the
                    // loading dialog. The toast shows only the session text, which is empty when
                    // the body had none.
                    if (response.statusCode == 401) {
                        transfer.responseMsg.show();
                        transfer.responseMsg.setMessages(message, errorMessage);
                        transfer.responseMsg.bindRedirectButton(transfer, transfer.loading);
                        Toast.makeText(transfer, "" + errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(transfer, "Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null networkResponse means no HTTP reply arrived, so only the Volley
                    // exception message is available.
                    Toast.makeText(transfer, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Handler() with no argument uses the calling thread's looper. Volley delivers
                // error callbacks on the main thread, so the dismiss runs there after 100 ms.
                new Handler().postDelayed(new DismissDialogRunnable(transfer, 1), 100);

                break;
            default:
                int iv = BankTransfer.DEFAULT_INDEX;
                Toast.makeText(transfer, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new DismissDialogRunnable(transfer, 0), 100);
                break;

        }
    }
}
