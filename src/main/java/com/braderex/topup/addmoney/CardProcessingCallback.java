/*
 * Serves CardProcessingActivity as its country-picker listener and as the Volley error listener
 * for its request. A country change stores the picker's selected name in countryName. A request
 * failure dismisses loading, then shows either the responseMsg dialog on HTTP 401 or a toast.
 */
package com.braderex.topup.addmoney;

import android.widget.Toast;

import com.hbb20.CountryCodePicker.OnCountryChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkResponse;

public final class CardProcessingCallback implements ErrorListener, OnCountryChangeListener {
    public final CardProcessingActivity activity;

    public CardProcessingCallback(CardProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountrySelected() {
        CardProcessingActivity context = this.activity;
        // Stores the display name, not the code, each time a selection event fires.
        context.countryName = context.countryPicker.getSelectedCountryName();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CardProcessingActivity context = this.activity;
        // Dismissed before branching, so the dialog never outlives the failure.
        context.loading.dismiss();
        if (error.networkResponse != null) {
            NetworkResponse response = error.networkResponse;
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            try {
                // Decoded with the default charset; non-JSON bodies keep the generic message and
                // an empty session text.
                String responseBody = new String(response.data);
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
            }
            // Only 401 gets the redirect dialog bound to this activity and loading; any other
            // status shows the server message, or the generic one, in a toast.
            if (response.statusCode == 401) {
                context.responseMsg.show();
                context.responseMsg.setMessages(errorMessage, sessionMessage);
                context.responseMsg.bindRedirectButton(context, context.loading);
                Toast.makeText(context, sessionMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            // No HTTP reply arrived, so error.getMessage() may be null and would then print as
            // "null".
            Toast.makeText(context, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
