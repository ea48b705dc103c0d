/*
 * Sends a JSON body by POST with Volley, adding an authorization header built from the group
 * activity's session whenever Volley asks for headers.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

class GroupActivity$1 extends JsonObjectRequest {
	public final GroupActivity activity;

	public GroupActivity$1(GroupActivity activity, String url, JSONObject body, SendMessageCallback listener, GroupChatListener errorListener) {
		super(1, url, body, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public final Map<String, String> getHeaders() {
        // A new map on each call means only what AuthHeaderHelper adds is sent.
        HashMap<String, String> headers = new HashMap<>();
		StringBuilder sb = new StringBuilder("Bearer ");
		AuthHeaderHelper.addAuthHeader(activity.session, sb, headers, "Authorization");
        return headers;
    }
}
