/*
 * A Volley POST that sends the given JSON body and, on each getHeaders call, adds the bearer token
 * from host.sessionManager under "Authorization" through AuthHeaderHelper. The host's
 * sessionManager must be set before the request is queued.
 */
package com.braderex.topup.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * PIN check of the unlock screen: a POST of {"pin"} with the stored session's bearer token.
 */
public final class PinVerifyRequest extends JsonObjectRequest {
    public final PInActivity host;

    public PinVerifyRequest(PInActivity host, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Passing the body makes Volley send it as the JSON request content.
        super(Method.POST, url, body, listener, errorListener);
        this.host = host;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        AuthHeaderHelper.addAuthHeader(this.host.sessionManager, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
