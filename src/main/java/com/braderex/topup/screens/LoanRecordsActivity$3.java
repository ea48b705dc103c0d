/*
 * A GET request with no body for the loan history, adding an authorization header from the
 * activity's stored preferences and dismissing its loader when the request fails.
 */
package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoanRecordsActivity$3 extends JsonObjectRequest {
    public final LoanRecordsActivity activity;

    public LoanRecordsActivity$3(LoanRecordsActivity activity, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        // The map starts empty and carries only what AuthHeaderHelper adds under the Authorization
        // name after the Bearer prefix.
        AuthHeaderHelper.addAuthHeader(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }

    /** A failed request closes the loader that onCreate showed before the error listener runs. */
    @Override
    public final void deliverError(VolleyError error) {
        activity.loading.dismiss();
        super.deliverError(error);
    }
}
