/*
 * A Volley GET with no body whose only customisation is its headers. Each getHeaders call builds a
 * new map, and AuthHeaderHelper adds the bearer token from host.sessionManager under
 * "Authorization". The host must have set sessionManager before the request is queued.
 */
package com.braderex.topup.auth;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logout from the PIN screen: a GET of the logout URL with the stored session's bearer token.
 */
public final class LogoutRequest extends JsonObjectRequest {
    public final PInActivity host;

    public LogoutRequest(PInActivity host, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The null body makes this a plain GET.
        super(Method.GET, url, null, listener, errorListener);
        this.host = host;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        AuthHeaderHelper.addAuthHeader(this.host.sessionManager, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
