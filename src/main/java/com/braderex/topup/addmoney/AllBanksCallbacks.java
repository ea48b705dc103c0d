/*
 * Serves AllBanksActivity in two roles. As the gateway-list click handler, it opens
 * BankGatewayActivity with the chosen gateway's details as extras. As the Volley error listener,
 * it turns a failure into a toast, or on HTTP 401 into the responseMsg dialog with a redirect
 * button. Each error path logs under "@@@" and then posts a delayed task.
 */
package com.braderex.topup.addmoney;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.braderex.topup.adapters.BankGatewayAdapter;
import com.braderex.topup.model.BankGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkResponse;

public final class AllBanksCallbacks implements ErrorListener, BankGatewayAdapter.OnGatewayTwoMethod {
    public final AllBanksActivity activity;

    public AllBanksCallbacks(AllBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGatewayClick(BankGateway gateway) {
        AllBanksActivity context = this.activity;
        // The receiving screen can read these values only under these exact keys: logo, name, id,
        // ac_number, ac_holder and country.
        context.startActivity(new Intent(context, BankGatewayActivity.class).putExtra("logo", gateway.logo).putExtra("name", gateway.name)
                .putExtra("id", gateway.id).putExtra("ac_number", gateway.accountNumber).putExtra("ac_holder", gateway.accountHolder)
                .putExtra("country", gateway.country));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AllBanksActivity context = this.activity;
        if (error.networkResponse != null) {
            NetworkResponse response = error.networkResponse;
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            try {
                // Decoded as UTF-8; a body that is not a JSON object keeps the generic message and
                // an empty session text, and the parse error is logged.
                String responseBody = new String(response.data, StandardCharsets.UTF_8);
                JSONObject jsonResponse = new JSONObject(responseBody);
                errorMessage = jsonResponse.optString("message", "An error occurred.");
                if (jsonResponse.has("errors")) {
                    JSONObject errors = jsonResponse.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }
            // Only 401 gets the redirect dialog; any other status shows the server message, or the
            // generic one, in a toast.
            if (response.statusCode == 401) {
                context.responseMsg.show();
                context.responseMsg.setMessages(errorMessage, sessionMessage);
                context.responseMsg.bindRedirectButton(context, context.loading);
                Toast.makeText(context, sessionMessage, Toast.LENGTH_SHORT).show();
                Log.e("@@@", sessionMessage);
            } else {
                Toast.makeText(context, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Error: " + errorMessage);
            }
        } else {

            // No HTTP reply arrived, so error.getMessage() may be null, and concatenation then
            // prints "null".
            Toast.makeText(context, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        }
        // Posted on every branch, to run 100 ms later on the current thread's Looper with 4 and
        // this activity. Unlike the rates callbacks, loading is not dismissed directly here.
        new Handler().postDelayed(new DelayedDismissTask(4, context), 100);
    }
}
