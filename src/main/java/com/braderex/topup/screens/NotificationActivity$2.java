/*
 * Sends the notification fetch as a Volley request whose auth header is built from
 * NotificationActivity's preferences each time Volley asks for headers.
 */
package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Notifications fetch: GET, no body, with the session's bearer "Authorization" header.
 */
class NotificationActivity$2 extends JsonObjectRequest {
    public final NotificationActivity activity;

    public NotificationActivity$2(NotificationActivity activity, String url, Response.Listener<JSONObject> listener, ErrorResponseHandler errorListener) {
        // Method code 0 is Volley's GET, and the null body means nothing is posted.
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        // The "Bearer " prefix goes in first, and AuthHeaderHelper receives this builder together
        // with the map to fill.
        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        AuthHeaderHelper.addAuthHeader(activity.preferences, authBuilder, map, "Authorization");
        return map;
    }
}
