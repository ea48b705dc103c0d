/*
 * A Volley GET request (method 0, no body) for the host's package URL. Its headers are built on
 * each call: AuthHeaderHelper is passed the host's shared preferences, a builder beginning "Bearer
 * " and the empty map to fill under the "Authorization" key.
 */
package com.braderex.topup.drive;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

class Grammen$3 extends JsonObjectRequest {
    public final Grammen host;

    public Grammen$3(Grammen host, String url, Response.Listener<JSONObject> listener, ResponseErrorHandler responseErrorHandler) {
        super(0, url, null, listener, responseErrorHandler);
        this.host = host;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // A new map per call, so headers reflect preferences at the time of sending.
        Map<String, String> params = new HashMap<>();
        StringBuilder header = new StringBuilder("Bearer ");
        AuthHeaderHelper.addAuthHeader(host.sharedPref, header, params, "Authorization");
        return params;
    }
}
