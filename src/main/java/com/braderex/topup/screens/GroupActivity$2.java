/*
 * Polls the group's messages: each run sends one authenticated GET through GroupActivity$4 to the
 * activity's groupUrl, then schedules itself again on the activity's handler, so polling repeats
 * every 5 seconds until onPause removes it.
 */
package com.braderex.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

class GroupActivity$2 implements Runnable {
	public final GroupActivity activity;

	public GroupActivity$2(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		GroupActivity activity = this.activity;
		GroupChatListener listener = new GroupChatListener(activity, 0);
		GroupChatListener errorListener = new GroupChatListener(activity, 1);
		JsonObjectRequest request = new GroupActivity$4(activity, activity.groupUrl, listener, errorListener);
		RequestQueue requestQueue = Volley.newRequestQueue(activity);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
		// The next run is scheduled before the response arrives, so a slow reply can overlap the
		// next poll.
		activity.handler.postDelayed(this, 5000);
	}
}
