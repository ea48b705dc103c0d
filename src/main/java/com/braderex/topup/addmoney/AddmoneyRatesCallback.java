/*
 * Parses the exchange-rate response for AddmoneyActivity and rebuilds three of its collections.
 * rateTable maps each base code to its rates, conversionTable maps every code seen to a
 * CurrencyItem, and currencies backs the spinner adapter. onResponse clears and refills them,
 * notifies currencyAdapter, then selects the user's currency. onErrorResponse dismisses the
 * loading dialog and reports the failure in a toast, or through the responseMsg dialog on HTTP
 * 401.
 */
package com.braderex.topup.addmoney;

import android.util.Log;
import android.widget.Toast;

import com.braderex.topup.model.CurrencyItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.NetworkResponse;

public final class AddmoneyRatesCallback implements Listener<JSONObject>, ErrorListener {
    public final AddmoneyActivity activity;

    public AddmoneyRatesCallback(AddmoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        AddmoneyActivity context = this.activity;
        try {
            Log.i("@@@",response.toString());
            // getBoolean throws JSONException when success is missing or not a boolean, so nothing
            // is cleared; a false value also leaves everything as it was.
            boolean success = response.getBoolean("success");
            if (success) {
                JSONArray dataArray = response.getJSONArray("data");
                // The user's code only picks the initial spinner position.
                String userCurrencyCode = response.optString("user_currency_code", "BDT");
                // All three are cleared before parsing, so a JSONException partway through leaves
                // them partly rebuilt and the adapter is never notified.
                context.rateTable.clear();
                context.conversionTable.clear();
                context.currencies.clear();
                HashSet<String> allCurrencies = new HashSet<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject baseCurrencyData = dataArray.getJSONObject(i);
                    String baseCurrencyCode = baseCurrencyData.getString("base");
                    String baseCurrencyFlag = baseCurrencyData.getString("base_flag");
                    String baseCurrencySymbol = baseCurrencyData.getString("base_symbol");
                    // Base entries overwrite unconditionally, so a code first seen only as a rate
                    // target gains its flag once it appears as a base. For example, base USD with
                    // rates {BDT:110} followed by base BDT ends with BDT holding its base_flag.
                    context.conversionTable.put(baseCurrencyCode, new CurrencyItem(baseCurrencyCode, baseCurrencyFlag));
                    allCurrencies.add(baseCurrencyCode);
                    JSONObject ratesObject = baseCurrencyData.getJSONObject("rates");
                    HashMap<String, Double> rates = new HashMap<>();
                    Iterator<String> keys = ratesObject.keys();
                    while (keys.hasNext()) {
                        String currencyCode = keys.next();
                        double rate = ratesObject.getDouble(currencyCode);
                        rates.put(currencyCode, rate);
                        // Rate-only codes get an item with an empty flag, but they never replace
                        // an existing item, so a flag set by an earlier base survives.
                        if (!context.conversionTable.containsKey(currencyCode)) {
                            context.conversionTable.put(currencyCode, new CurrencyItem(currencyCode, ""));
                        }
                        allCurrencies.add(currencyCode);
                    }
                    context.rateTable.put(baseCurrencyCode, rates);
                }
                // The list fills in HashSet iteration order, not response order, so spinner
                // positions need not follow the server's ordering.
                for (String currencyCode : allCurrencies) {
                    CurrencyItem item = context.conversionTable.get(currencyCode);
                    if (item != null) {
                        context.currencies.add(item);
                    }
                }
                context.currencyAdapter.notifyDataSetChanged();
                // select the last entry matching the user's currency
                int defaultPosition = 0;
                // Each code occurs once in currencies, so at most one position matches; with no
                // match the spinner stays at 0.
                for (int i = 0; i < context.currencies.size(); i++) {
                    if (context.currencies.get(i).code.equals(userCurrencyCode)) {
                        defaultPosition = i;
                    }
                    if (context.currencies.get(i).code.equals("BDT")) {
                    }
                }
                context.currencySpinner.setSelection(defaultPosition);
            }
        } catch (JSONException e) {
            Log.e("Error", "Error parsing response: " + e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AddmoneyActivity context= activity;
        // Dismissed first, so the dialog is gone on every branch below.
        context.loading.dismiss();
        if (error.networkResponse != null) {
            NetworkResponse response = error.networkResponse;
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            try {
                // Decoded with the platform default charset; a body that is not a JSON object
                // keeps the generic message and an empty session text.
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
            // On 401 the responseMsg dialog shows both texts and gets a redirect button bound to
            // this activity and its loading dialog; the session text is also toasted.
            if (response.statusCode == 401) {
                context. responseMsg.show();
                context.  responseMsg.setMessages(errorMessage, sessionMessage);
                context. responseMsg.bindRedirectButton(context,context. loading);
                Toast.makeText(context, sessionMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            // No networkResponse means there was no HTTP reply at all, as on a timeout or a lost
            // connection.
            Toast.makeText(context, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
