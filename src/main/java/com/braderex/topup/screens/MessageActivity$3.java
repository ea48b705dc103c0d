package com.braderex.topup.screens;

import helpers.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class MessageActivity$3 extends w0.e {
    public final MessageActivity activity;

    /**
     * Passes 1 and a JSONObject body. Success goes to SendMessageCallback and failures to
     * MessagesFetchListener. The returned map carries the bearer "Authorization" entry.
     */
    public MessageActivity$3(MessageActivity activity, String url, JSONObject params, SendMessageCallback listener, MessagesFetchListener errorListener) {
        super(1, url, params, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> e() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        RequestHeaders.putBearerToken(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
