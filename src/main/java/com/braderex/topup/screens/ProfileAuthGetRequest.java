/*
 * A Volley JSON request that uses method 0 (GET) with no body. Its getHeaders asks
 * helpers.AuthHeaderHelper to fill an "Authorization" entry from the owner's prefs, using a
 * builder that starts with "Bearer ".
 */
package com.braderex.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

class ProfileAuthGetRequest extends JsonObjectRequest {
    public final Profile owner;

    public ProfileAuthGetRequest(Profile owner, String url,
                                 ProfileCallback listener, ProfileCallback errorListener) {
        super(0, url, null, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public final Map getHeaders() {
        // A fresh map and builder are made on every call, so a retried request does not stack a
        // second "Bearer " prefix.
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        helpers.AuthHeaderHelper.addAuthHeader(owner.prefs, builder, headers, "Authorization");
        return headers;
    }
}
