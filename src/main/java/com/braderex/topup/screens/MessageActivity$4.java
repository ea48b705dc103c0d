/*
 * A GET request with no body for a chat's messages, adding an authorization header from the
 * activity's stored preferences. MessageActivity's polling task sends one every 5 seconds.
 */
package com.braderex.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

class MessageActivity$4 extends JsonObjectRequest {
    public final MessageActivity activity;

    public MessageActivity$4(MessageActivity activity, String url, MessagesFetchListener listener, MessagesFetchListener errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        // The map starts empty and carries only what AuthHeaderHelper adds.
        AuthHeaderHelper.addAuthHeader(activity.preferences, authBuilder, map, "Authorization");
        return map;
    }
}
