/*
 * Builds the GET request (method 0) for the company-info endpoint. Each time Volley asks for
 * headers, a new map is filled through AuthHeaderHelper.addAuthHeader with the activity's
 * preferences, a "Bearer " prefix and the "Authorization" name.
 */
package com.braderex.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CompanyActivity$2 extends JsonObjectRequest {
    public final CompanyActivity activity;

    public CompanyActivity$2(CompanyActivity activity, String url, Response.Listener<JSONObject> responseListener, ErrorResponseHandler errorResponseHandler) {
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
