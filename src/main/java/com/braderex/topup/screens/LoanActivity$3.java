/*
 * A GET request with no body for the basic loan information, adding an authorization header built
 * from the activity's stored preferences. Errors go to a MultiCallbackAdapter.
 */
package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoanActivity$3 extends JsonObjectRequest {
    public final LoanActivity activity;

    public LoanActivity$3(LoanActivity activity, String url, Response.Listener<JSONObject> listener, com.braderex.topup.auth.MultiCallbackAdapter errorListener) {
        // Method 0 is Volley's GET; the null body means nothing is sent.
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        // The returned map starts empty, so it carries only what AuthHeaderHelper adds.
        AuthHeaderHelper.addAuthHeader(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
