/*
 * Backs ManualAddMoney as its bank-gateway click listener and Volley error listener. A gateway
 * click copies the account number to the clipboard and opens BankGatewayActivity with the
 * gateway's fields as extras. A failed request is reported in a toast, or on HTTP 401 through the
 * responseMsg dialog with a redirect button, and is logged under "@@@". Every error path ends by
 * posting a delayed task.
 */
package com.braderex.topup.addmoney;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.braderex.topup.adapters.BankGatewayAdapter;
import com.braderex.topup.extras.Helper;
import com.braderex.topup.model.BankGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkResponse;

public final class ManualAddMoneyCallbacks implements ErrorListener, BankGatewayAdapter.OnGatewayTwoMethod {
    public final ManualAddMoney activity;

    public ManualAddMoneyCallbacks(ManualAddMoney manualAddMoney) {
        this.activity = manualAddMoney;
    }

    @Override // com.braderex.topup.adapters.BankGatewayAdapter.OnGatewayTwoMethod
    public void onGatewayClick(BankGateway bankGateway) {
        // Copying happens before the screen opens, so the number is already on the clipboard when
        // BankGatewayActivity appears. requireContext throws instead of returning null when no
        // context is attached.
        Helper.copyToClipboard(this.activity.requireContext(), bankGateway.accountNumber);
        this.activity.startActivity(new Intent(this.activity.getContext(), BankGatewayActivity.class)
                .putExtra("logo", bankGateway.logo)
                .putExtra("name", bankGateway.name)
                .putExtra("id", bankGateway.id)
                // The account number, holder and country go too, for the form's copy buttons.
                .putExtra("ac_number", bankGateway.accountNumber).putExtra("ac_holder", bankGateway.accountHolder)
                .putExtra("country", bankGateway.country)
        );
    }

    @Override // v0.ErrorListener
    public void onErrorResponse(VolleyError apiError) {
        // Nothing is dismissed up front here; loading is only handed to bindRedirectButton in the
        // 401 branch.
        NetworkResponse networkResponse = apiError.networkResponse;
        if (networkResponse != null) {
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            try {
                // Decoded as UTF-8; a body that is not a JSON object keeps the generic message and
                // an empty session text, and the parse error is logged.
                String responseBody = new String(networkResponse.data, StandardCharsets.UTF_8);

                JSONObject jsonError = new JSONObject(responseBody);
                errorMessage = jsonError.optString("message", "An error occurred.");
                if (jsonError.has("errors")) {
                    JSONObject errors = jsonError.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }
            if (networkResponse.statusCode == 401) {
                this.activity.responseMsg.show();
                this.activity.responseMsg.setMessages(errorMessage, sessionMessage);
                // The redirect button is bound to getActivity(), the hosting activity, not to
                // ManualAddMoney itself.
                this.activity.responseMsg.bindRedirectButton(this.activity.getActivity(), this.activity.loading);

                Toast.makeText(this.activity.getContext(), sessionMessage, Toast.LENGTH_SHORT).show();

                Log.e("@@@", sessionMessage);
            } else {
                String message = "Error: " + errorMessage;

                Toast.makeText(this.activity.getContext(), message, Toast.LENGTH_SHORT).show();

                Log.e("@@@", "Error: " + errorMessage);
            }
        } else {
            // Reached with no HTTP reply; getMessage() may be null and then appears as "null".
            String message = "Network error: " + apiError.getMessage();

            Toast.makeText(this.activity.getContext(), message, Toast.LENGTH_SHORT).show();

            Log.e("@@@", "Network error: " + apiError.getMessage());
        }
        // Posted 100 ms later on every branch with 5 and this ManualAddMoney, so it also runs
        // while the 401 dialog is showing.
        new Handler().postDelayed(new DelayedDismissTask(5, this.activity), 100);
    }
}
