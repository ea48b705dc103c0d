/*
 * A POST request that sends the given JSON body with an authorization header from the activity's
 * stored preferences. Success goes to SendMessageCallback and failure to a MessagesFetchListener.
 */
package com.braderex.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class MessageActivity$3 extends JsonObjectRequest {
    public final MessageActivity activity;

    public MessageActivity$3(MessageActivity activity, String url, JSONObject params, SendMessageCallback listener, MessagesFetchListener errorListener) {
        // Method 1 is Volley's POST, so params is sent as the request body.
        super(1, url, params, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        AuthHeaderHelper.addAuthHeader(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
