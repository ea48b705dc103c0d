/*
 * Click handler for MessageActivity: kind 0 sends the typed message and any other kind closes the
 * screen. A non-empty message is posted as JSON with the chat's receiver id through a new Volley
 * queue, with SendMessageCallback on success and MessagesFetchListener kind 0 on error. An empty
 * message puts an error on the input and focuses it.
 */
package com.braderex.topup.screens;

import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import B.EditTextUtil;

public final class SendMessageClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageActivity activity;

    public SendMessageClickListener(MessageActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> handleSend();
            default -> handleBack();
        }
    }

    private void handleBack() {
        // Handle back button click
        int initialValue = MessageActivity.initialValue;
        activity.finish();
    }

    private void handleSend() {
        EditText input = activity.messageInput;
        String message = EditTextUtil.textOf(input);

        if (!message.isEmpty()) {
            // The activity's chatId is sent as receiver_id and also handed to the callback.
            int receiverId = activity.chatId;
            JSONObject body = new JSONObject();

            try {
                body.put("message", message);
                body.put("receiver_id", receiverId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            SendMessageCallback callback = new SendMessageCallback(activity, receiverId, message);
            MessagesFetchListener errorListener = new MessagesFetchListener(activity, 0);
            String sendUrl = activity.sendUrl;
            MessageActivity$3 request = new MessageActivity$3(activity, sendUrl, body, callback, errorListener);
            RequestQueue queue = Volley.newRequestQueue(activity);
            queue.add(request);
        } else {
            activity.messageInput.setError("Message is required...");
            activity.messageInput.requestFocus();
        }
    }

}
