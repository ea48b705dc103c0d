/*
 * Parses the three JSON replies the home fragment asks for and writes them into HomeFragment: the
 * static name, balance and notice, and the two lists its adapters display. Each instance serves
 * one request, chosen by kind, and the same object can also be that request's error listener. A
 * success reply must carry a true status before its data is read. The list kinds rebuild their
 * list in place and then notify the adapter bound to it.
 */
package com.braderex.topup.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.ExchangeRates;
import com.braderex.topup.model.MBankingModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the home fragment's requests. kind 0: api/user/data (name, balance, notice); kind 1:
 * api/exchange-rates; kind 2: api/mobile-banking/services. As an error listener (kinds 1 and 2)
 * it only logs, leaving the list as it was.
 */
public final class HomeDataListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeDataListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResponse(JSONObject response) {
        HomeFragment homeFragment = this.fragment;
        // A missing key or wrong type throws JSONException, caught below, and processing stops at
        // the failing step: earlier writes stay and later ones, such as the adapter refresh, are
        // skipped.
        try {
            // A false status keeps what is shown.
            if (!response.getBoolean("status")) {
                return;
            }
            switch (this.kind) {
                case 0:
                    JSONObject data = response.getJSONObject("data");
                    HomeFragment.userName = data.getString("name");
                    HomeFragment.balance = data.getString("balance");
                    // optString tolerates a missing notice, while a missing name or balance stops
                    // the update.
                    HomeFragment.notice = data.optString("notice");
                    // The chats tell the user's own messages by this id (MessageActivity, GroupActivity).
                    new SharedPreferenceManager(homeFragment.requireContext()).editor.putInt("user_id", data.getInt("id")).apply();
                    homeFragment.nameView.setText(HomeFragment.userName);
                    homeFragment.balanceView.setText(HomeFragment.balance + " \u09f3");
                    return;
                case 1:
                    JSONArray rateArray = response.getJSONArray("data");
                    // The adapter holds this same list, so after the notify it shows exactly the
                    // reply's items, and an empty array empties it.
                    homeFragment.rates.clear();
                    for (int i = 0; i < rateArray.length(); i++) {
                        JSONObject item = rateArray.getJSONObject(i);
                        ExchangeRates rate = new ExchangeRates();
                        rate.a = item.getString("flag");
                        rate.b = item.getString("title");
                        rate.c = item.getString("subtitle");
                        rate.d = item.getString("change");
                        homeFragment.rates.add(rate);
                    }
                    homeFragment.exchangeAdapter.notifyDataSetChanged();
                    return;
                default:
                    JSONArray bankArray = response.getJSONArray("data");
                    homeFragment.bankings.clear();
                    for (int i = 0; i < bankArray.length(); i++) {
                        JSONObject item = bankArray.getJSONObject(i);
                        MBankingModel banking = new MBankingModel();
                        // Only the logo is kept, and HomeBankingClickListener passes it on as the
                        // provider's key.
                        banking.b = item.getString("logo");
                        homeFragment.bankings.add(banking);
                    }
                    homeFragment.bankingAdapter.notifyDataSetChanged();
                    return;
            }
        } catch (JSONException e) {
            Log.e("@@@", "Home JSON error: " + e.getMessage());
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The kind is ignored here, so both list requests log in the same way.
        Log.e("@@@", "Home request error: " + error);
    }
}
