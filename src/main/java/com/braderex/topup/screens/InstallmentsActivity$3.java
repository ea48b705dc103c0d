/*
 * A GET request for the installment list that adds an authorization header built from stored
 * preferences, and dismisses the activity's loader when the request fails.
 */
package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class InstallmentsActivity$3 extends JsonObjectRequest {
    public final InstallmentsActivity activity;

    public InstallmentsActivity$3(InstallmentsActivity activity, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET, and the null body means no JSON is sent.
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        // The map starts empty and holds only what AuthHeaderHelper puts into it, given the Bearer
        // prefix and the Authorization header name.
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
