/*
 * Sends an authenticated GET with no body through Volley for the history screen; each getHeaders
 * call builds a fresh map from the activity's session.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

class History$2 extends JsonObjectRequest {
	public final History history;

	public History$2(History history, String url, Response.Listener<JSONObject> listener, ErrorResponseHandler errorListener) {
		super(0, url, null, listener, errorListener);
		this.history = history;
	}

	@Override
	public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
		StringBuilder sb = new StringBuilder("Bearer ");
		// The returned map replaces Volley's default headers, so it holds only what
		// AuthHeaderHelper puts in.
		AuthHeaderHelper.addAuthHeader(history.session, sb, headers, "Authorization");
        return headers;
    }
}
