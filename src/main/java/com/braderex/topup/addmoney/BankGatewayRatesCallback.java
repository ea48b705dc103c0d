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

/**
 * Parses the exchange-rate response for BankGatewayActivity and rebuilds its rateTable (base code
 * to rates), conversionTable (code to CurrencyItem) and currencies list behind the spinner. A
 * successful parse refreshes currencyAdapter and then selects the user's currency. The error path
 * dismisses the loading dialog and shows a toast, or on HTTP 401 shows the responseMsg dialog with
 * a redirect button.
 */
public final class BankGatewayRatesCallback implements ErrorListener, Listener<JSONObject> {
    public final BankGatewayActivity activity;

    public BankGatewayRatesCallback(BankGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        BankGatewayActivity context = this.activity;
        try {
            Log.i("@@@",response.toString());
            // A missing or non-boolean success key throws into the catch before any collection is
            // touched; false just returns with the old data shown.
            boolean success = response.getBoolean("success");
            if (success) {
                JSONArray dataArray = response.getJSONArray("data");
                // Defaults to BDT when the key is absent; the value only chooses the starting
                // spinner position.
                String userCurrencyCode = response.optString("user_currency_code", "BDT");
                // Clearing happens up front, so a parse error partway through leaves partial
                // tables and an adapter that was not notified.
                context.rateTable.clear();
                context.conversionTable.clear();
                context.currencies.clear();
                HashSet<String> allCurrencies = new HashSet<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject baseCurrencyData = dataArray.getJSONObject(i);
                    String baseCurrencyCode = baseCurrencyData.getString("base");
                    String baseCurrencyFlag = baseCurrencyData.getString("base_flag");
                    String baseCurrencySymbol = baseCurrencyData.getString("base_symbol");
                    // This put always overwrites, so a code first added as a rate target with an
                    // empty flag gets its flag when it later appears as a base. For example, USD
                    // with rates {EUR:0.9} followed by base EUR leaves EUR flagged.
                    context.conversionTable.put(baseCurrencyCode, new CurrencyItem(baseCurrencyCode, baseCurrencyFlag));
                    allCurrencies.add(baseCurrencyCode);
                    JSONObject ratesObject = baseCurrencyData.getJSONObject("rates");
                    HashMap<String, Double> rates = new HashMap<>();
                    Iterator<String> keys = ratesObject.keys();
                    while (keys.hasNext()) {
                        String currencyCode = keys.next();
                        double rate = ratesObject.getDouble(currencyCode);
                        rates.put(currencyCode, rate);
                        // Rate targets only fill gaps and never overwrite, so a flag taken from an
                        // earlier base entry is kept.
                        if (!context.conversionTable.containsKey(currencyCode)) {
                            context.conversionTable.put(currencyCode, new CurrencyItem(currencyCode, ""));
                        }
                        allCurrencies.add(currencyCode);
                    }
                    context.rateTable.put(baseCurrencyCode, rates);
                }
                // Order comes from HashSet iteration rather than the response, so the spinner's
                // order is not the server's order.
                for (String currencyCode : allCurrencies) {
                    CurrencyItem item = context.conversionTable.get(currencyCode);
                    if (item != null) {
                        context.currencies.add(item);
                    }
                }
                context.currencyAdapter.notifyDataSetChanged();
                // select the last entry matching the user's currency
                int defaultPosition = 0;
                // Codes are unique in currencies, so at most one index matches; with no match,
                // position 0 is selected.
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
        BankGatewayActivity context = this.activity;
        // Dismissed before branching, so it closes whatever the outcome.
        context.loading.dismiss();
        if (error.networkResponse != null) {
            NetworkResponse response = error.networkResponse;
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            try {
                // Uses the platform default charset; when the body is not a JSON object, the
                // generic message and empty session text remain.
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
            // On 401 the responseMsg dialog gets both messages and a redirect button tied to this
            // activity and its loading dialog, and the session text is also toasted.
            if (response.statusCode == 401) {
                context.responseMsg.show();
                context.responseMsg.setMessages(errorMessage, sessionMessage);
                context.responseMsg.bindRedirectButton(context, context.loading);
                Toast.makeText(context, sessionMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when no HTTP reply exists, for example on a timeout or a lost connection.
            Toast.makeText(context, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
