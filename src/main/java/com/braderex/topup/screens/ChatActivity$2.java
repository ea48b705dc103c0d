/*
 * Builds the GET request (method 0) that ChatActivity sends for its user list. Volley calls
 * getHeaders when it sends the request, and each call makes a fresh map. That map goes to
 * AuthHeaderHelper.addAuthHeader with the activity's preferences, a "Bearer " prefix and the
 * "Authorization" header name.
 */
package com.braderex.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ChatActivity$2 extends JsonObjectRequest {
    public final ChatActivity activity;

    public ChatActivity$2(ChatActivity activity, String url, Response.Listener<JSONObject> responseListener, ErrorResponseHandler errorResponseHandler) {
        super(0, url, null, responseListener, errorResponseHandler);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        AuthHeaderHelper.addAuthHeader(this.activity.preferences, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
