/*
 * Serves as one Volley listener and one country-picker listener shared by several screens. The
 * stored activity is cast to whatever type each callback expects, so every instance must be built
 * with the activity matching the callbacks it is registered for, or the cast throws
 * ClassCastException. The success path turns a currency-rate payload into the currency screen's
 * maps and list, refreshes its adapter and preselects its two spinners. On a network error, kind
 * picks which screen recovers. The country callback copies the picker's chosen name into the
 * register screen.
 */
package com.braderex.topup.auth;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;

import com.braderex.topup.model.CurrencyItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared listener; kind selects which activity's error handling runs
public final class ActivityCallback implements Response.Listener<JSONObject>, Response.ErrorListener, CountryCodePicker.OnCountryChangeListener {
    /**
     * Selects the error branch: 1 for the forgot screen, 3 for the show screen, and any other
     * value for the verify screen.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityCallback(AppCompatActivity forgotActivity, int i) {
        this.kind = i;
        this.activity = forgotActivity;
    }

    @Override // l3.q_2
    public void onCountrySelected() {
        RegisterActivity registerActivity = (RegisterActivity) activity;
        // Stores the display name, not the code, each time the picker changes.
        registerActivity.country = registerActivity.countryCodePicker.getSelectedCountryName();
    }

    @Override // v0.l_2
    public void onResponse(JSONObject response) {
        CurrencyWithLoginRegActivity currencyWithLoginRegActivity =
                (CurrencyWithLoginRegActivity) activity;
        try {
            Log.i("@@@", response.toString());
            // A false success flag returns early and leaves the previous maps, list and selections
            // untouched. A reply with no success key throws and goes to the catch.
            if (!response.getBoolean("success")) {
                return;
            }
            JSONArray data = response.getJSONArray("data");
            // Falls back to BDT when the reply has no user currency code.
            String userCurrencyCode = response.optString("user_currency_code", "BDT");
            // All three collections are cleared before parsing, so a JSONException midway leaves
            // them partly filled. The catch still refreshes the adapter to show that state.
            currencyWithLoginRegActivity.ratesMap.clear();
            currencyWithLoginRegActivity.currencyMap.clear();
            currencyWithLoginRegActivity.currencyList.clear();
            // Gathers every base code and quoted code exactly once, so a code seen both as a base
            // and inside another base's rates is listed only once.
            HashSet<String> codes = new HashSet<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                String base = item.getString("base");
                String baseFlag = item.getString("base_flag");
                item.getString("base_symbol");
                // A base entry replaces any flagless placeholder an earlier base's rates put in
                // for the same code.
                currencyWithLoginRegActivity.currencyMap.put(base, new CurrencyItem(base, baseFlag));
                codes.add(base);
                JSONObject ratesJson = item.getJSONObject("rates");
                // Maps each quoted code to its rate from this base, e.g. {"USD": 0.0083} stored
                // under the base BDT.
                HashMap rates = new HashMap();
                Iterator<String> keys = ratesJson.keys();
                while (keys.hasNext()) {
                    String code = keys.next();
                    double rate = ratesJson.getDouble(code);
                    rates.put(code, rate);
                    // A code that only appears as a quoted currency gets a placeholder item with
                    // an empty flag, so it can still be picked.
                    if (!currencyWithLoginRegActivity.currencyMap.containsKey(code)) {
                        String.valueOf(rate);
                        currencyWithLoginRegActivity.currencyMap.put(code, new CurrencyItem(code, ""));
                    }
                    codes.add(code);
                }
                currencyWithLoginRegActivity.ratesMap.put(base, rates);
            }

            // List order follows HashSet iteration, not the server's order, so item positions can
            // differ between replies.
            for (String code : codes) {
                CurrencyItem currencyItem = currencyWithLoginRegActivity.currencyMap.get(code);
                if (currencyItem != null) {
                    currencyWithLoginRegActivity.currencyList.add(currencyItem);
                }
            }
            // The adapter is refreshed before the selections below are set.
            currencyWithLoginRegActivity.currencyAdapter.notifyDataSetChanged();
            // Both indexes default to 0, so if the user's code or BDT is not in the list, that
            // spinner selects the first item.
            int userIndex = 0;
            int bdtIndex = 0;
            for (int i = 0; i < currencyWithLoginRegActivity.currencyList.size(); i++) {
                if (currencyWithLoginRegActivity.currencyList.get(i).code.equals(userCurrencyCode)) {
                    userIndex = i;
                }
                if (currencyWithLoginRegActivity.currencyList.get(i).code.equals("BDT")) {
                    bdtIndex = i;
                }
            }
            currencyWithLoginRegActivity.fromSpinner.setSelection(userIndex);
            currencyWithLoginRegActivity.toSpinner.setSelection(bdtIndex);
        } catch (JSONException e) {
            Log.e("Error", "Error parsing response: " + e.getMessage());
            currencyWithLoginRegActivity.currencyAdapter.notifyDataSetChanged();
        }
    }

    @Override // v0.k_2
    public void onErrorResponse(VolleyError apiError) {
        switch (this.kind) {
            case 1:
                ForgotActivity forgotActivity = (ForgotActivity) this.activity;
                // Closes the dialog and re-enables the submit button that the click handler
                // disabled, so the user can retry.
                forgotActivity.progressDialog.dismiss();
                forgotActivity.submitButton.setEnabled(true);
                Log.e("@@@", "Network Error: " + apiError.toString());
                Toast.makeText(forgotActivity, "Network error. Please try again.", 0).show();
                return;
            case 3:
                ShowActivity showActivity = (ShowActivity) this.activity;
                Toast.makeText(showActivity, "Network error: " + apiError.getMessage(), 0).show();
                Log.e("@@@", "Network error: " + apiError.getMessage());
                // DelayedActionRunnable kind 4 falls through to its last branch and dismisses the
                // show screen's progress dialog after 100 ms.
                new Handler().postDelayed(new DelayedActionRunnable(4, showActivity), 100L);
                return;
            default:
                VerifyActivity verifyActivity = (VerifyActivity) this.activity;
                Toast.makeText(verifyActivity, "Network error: " + apiError.getMessage(), 0).show();
                new Handler().postDelayed(new VerifyDialogDismisser(verifyActivity, 1), 100L);
                return;
        }
    }
}
