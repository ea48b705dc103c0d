package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

class ChatActivity$2 extends w0.e {
    public final ChatActivity activity;

    public ChatActivity$2(ChatActivity activity, String url, v0.l_2 responseListener, ErrorResponseHandler errorResponseHandler) {
        super(0, url, null, responseListener, errorResponseHandler);
        this.activity = activity;
    }

    @Override
    public final Map e() {
        // A new map on each call. It reads activity.preferences, so onCreate must have set it
        // before the request is queued.
        HashMap headers = new HashMap();
        AuthHeaderHelper.addAuthHeader(this.activity.preferences, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
