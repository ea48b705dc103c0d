/*
 * Builds the GET request (method 0) for the support endpoint. getHeaders builds a new map on every
 * call and fills it through AuthHeaderHelper.addAuthHeader, using the activity's preferences and a
 * "Bearer " prefix for "Authorization".
 */
package com.braderex.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class Complain$2 extends JsonObjectRequest {
    public final Complain complain;

    public Complain$2(Complain complain, String url, Response.Listener<JSONObject> responseListener, ErrorResponseHandler errorResponseHandler) {
        super(0, url, null, responseListener, errorResponseHandler);
        this.complain = complain;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        AuthHeaderHelper.addAuthHeader(this.complain.preferences, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
