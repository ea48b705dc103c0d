/*
 * Success callback for sending a chat message, with its mode set by the constructor used: the
 * GroupActivity constructor sets kind 0 and the MessageActivity one sets kind 1. When the server
 * replies with success true, the sent text is appended locally as a Chats or GroupChat item with
 * the current user's id. The list is then notified and scrolled to the end, the input is cleared
 * and the server's message is toasted 100 ms later. A false success changes nothing, and a parse
 * failure is only logged.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.model.Chats;
import com.braderex.topup.model.GroupChat;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMessageCallback implements Response.Listener<JSONObject> {
    public final int kind;
    public final AppCompatActivity activity;
    public final String message;

    public SendMessageCallback(GroupActivity activity, String message) {
        this.kind = 0;
        this.activity = activity;
        this.message = message;
    }

    /**
     * receiverId is accepted but not stored.
     */
    public SendMessageCallback(MessageActivity activity, int receiverId, String message) {
        this.kind = 1;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The text appended is the one captured when sending, not anything taken from the
        // response.
        String sentMessage = this.message;
        switch (kind) {
            case 1 -> {
                int initialValue = MessageActivity.initialValue;
                MessageActivity messageActivity = (MessageActivity) this.activity;
                messageActivity.getClass();
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        String msg = response.getString("message");
                        Chats chatItem = new Chats();
                        // user_id defaults to 0 when the preference is missing, so the item then
                        // carries id 0.
                        int userId = messageActivity.preferences.prefs.getInt("user_id", 0);
                        chatItem.senderId = userId;
                        chatItem.message = sentMessage;
                        // Add the message to the list
                        messageActivity.messages.add(chatItem);

                        // Notify the adapter and scroll to the bottom
                        messageActivity.chatAdapter.notifyItemInserted(messageActivity.messages.size() - 1);
                        messageActivity.chatList.scrollToPosition(messageActivity.messages.size() - 1);
                        // The scroll is repeated through a posted runnable after the direct call,
                        // once queued view work has run.
                        messageActivity.chatList.post(new ScrollToBottomRunnable(messageActivity, 0));

                        // Clear the input field
                        messageActivity.messageInput.setText("");

                        // Show the server's message after a short delay
                        int delayMillis = 100;
                        new Handler().postDelayed(
                                new ToastRunnable(messageActivity, msg, 2), delayMillis
                        );
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                }
            }
            default -> {
                GroupActivity groupActivity = (GroupActivity) this.activity;
                groupActivity.getClass();
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        String msg = response.getString("message");
                        GroupChat chatItem = new GroupChat();
                        // The display name is whatever the static HomeFragment.userName holds at
                        // this moment.
                        String userName = HomeFragment.userName;
                        chatItem.userId = groupActivity.session.prefs.getInt("user_id", 0);
                        chatItem.name = userName;
                        chatItem.message = sentMessage;

                        groupActivity.messages.add(chatItem);
                        groupActivity.chatAdapter.notifyItemInserted(groupActivity.messages.size() - 1);
                        groupActivity.messageList.scrollToPosition(groupActivity.messages.size() - 1);
                        groupActivity.messageList.post(new DismissRunnable(12, groupActivity));
                        groupActivity.messageInput.setText("");

                        int delayMillis = 100;
                        new Handler().postDelayed(
                                new ToastRunnable(groupActivity, msg, 1), delayMillis
                        );
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                }
            }
        }

    }
}
