/*
 * Polling task that fetches the current chat's messages with an authorized GET, then posts itself
 * again on the activity's handler every 5 seconds until the activity removes it.
 */
package com.braderex.topup.screens;

import com.android.volley.toolbox.Volley;

class MessageActivity$1 implements Runnable {
    public final MessageActivity activity;

    public MessageActivity$1(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessagesFetchListener listener = new MessagesFetchListener(activity, 1);

        MessagesFetchListener error = new MessagesFetchListener(activity, 2);

        // The chat id is appended as plain digits; for example, chatId 42 adds 42 to the end of
        // messagesUrl.
        MessageActivity$4 jsonObjectRequest = new MessageActivity$4(activity, activity.messagesUrl + activity.chatId, listener, error);

        Volley.newRequestQueue(activity)
                .add(jsonObjectRequest);

        activity.handler.postDelayed(this, 5000);
    }
}
