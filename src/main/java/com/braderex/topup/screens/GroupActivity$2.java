package com.braderex.topup.screens;

/**
 * Poll loop. Each run queues one fetch, then reschedules itself 5000 ms later.
 */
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
		w0.e request = new GroupActivity$4(activity, activity.groupUrl, listener, errorListener);
		v0.j_2 requestQueue = com.bumptech.glide.c_2.P(activity);
		request.p = new Q.o_2(10000);
		requestQueue.a(request);
		// Reposting does not wait for the response, so fetches can overlap if one takes longer
		// than 5 seconds.
		activity.handler.postDelayed(this, 5000);
	}
}
