/*
 * A POST request that sends the given JSON body and adds an authorization header built from the
 * activity's stored preferences. Success and failure both go to LoanResponseListener objects.
 */
package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoanActivity$1 extends JsonObjectRequest {
    public final LoanActivity activity;

    public LoanActivity$1(LoanActivity activity, String url, JSONObject params, LoanResponseListener listener, LoanResponseListener errorListener) {
        // Method 1 is Volley's POST, so params becomes the request body.
        super(1, url, params, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        AuthHeaderHelper.addAuthHeader(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
