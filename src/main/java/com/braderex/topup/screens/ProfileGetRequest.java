/*
 * Sends a GET (Volley method 0, no body) for Profile.fetchProfile. Success goes to one
 * ProfileCallback and errors to another, and the bearer header is built from owner.prefs.
 */
package com.braderex.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

class ProfileGetRequest extends JsonObjectRequest {
    public final Profile owner;
    public ProfileGetRequest(Profile owner, String url,
                             ProfileCallback listener, ProfileCallback errorListener) {
        super(0, url, null, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public final Map getHeaders() {
        // The map and builder are new on every getHeaders call. Only the entries the helper puts
        // in the map are sent.
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        helpers.AuthHeaderHelper.addAuthHeader(owner.prefs, builder, headers, "Authorization");
        return headers;
    }
}
