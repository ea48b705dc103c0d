/*
 * Sends a GET with no body through Volley, rebuilding headers from the group activity's session on
 * each call; GroupActivity$2 uses it for every poll of groupUrl.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

class GroupActivity$4 extends JsonObjectRequest {
	public final GroupActivity activity;

	public GroupActivity$4(GroupActivity activity, String url, GroupChatListener listener, GroupChatListener errorListener) {
		// Method 0 is Volley's GET, so no JSON body is sent.
		super(0, url, null, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public final Map<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<>();
		StringBuilder sb = new StringBuilder("Bearer ");
		AuthHeaderHelper.addAuthHeader(activity.session, sb, headers, "Authorization");
        return headers;
	}
}
