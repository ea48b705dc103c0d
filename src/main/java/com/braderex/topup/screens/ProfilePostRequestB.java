/*
 * A Volley POST request (method 1) that carries a JSON body for Profile. Its getHeaders fills an
 * "Authorization" header through helpers.AuthHeaderHelper, using the owner's prefs and a builder
 * that starts with "Bearer ".
 */
package com.braderex.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ProfilePostRequestB extends JsonObjectRequest {
    public final Profile owner;
    public ProfilePostRequestB(Profile owner, String url, JSONObject body,
                               ProfileCallback listener, ProfileCallback errorListener) {
        super(1, url, body, listener, errorListener);
        this.owner = owner;
    }
    @Override
    public final Map getHeaders() {
        // The map and builder are rebuilt on each call so that retries send the same header, not
        // an accumulated prefix.
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        helpers.AuthHeaderHelper.addAuthHeader(owner.prefs, builder, headers, "Authorization");
        return headers;
    }
}
