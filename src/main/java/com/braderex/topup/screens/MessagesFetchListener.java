/*
 * Volley callbacks for a MessageActivity's chat. A reply with a messages key replaces the
 * activity's list with the server's array as Chats items, notifying and scrolling after each
 * insert, then refreshes the whole adapter. A reply without that key shows a toast and leaves the
 * list alone. Errors show a toast whose text depends on kind: 0 includes the Volley message, and
 * other values show a fixed fetch-error text. SendMessageClickListener uses kind 0 as its error
 * listener.
 */
package com.braderex.topup.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.model.Chats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagesFetchListener implements Response.ErrorListener, Response.Listener<JSONObject> {
    public final int kind;
    public final MessageActivity activity;

    public MessagesFetchListener(MessageActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public void onErrorResponse(VolleyError error) {
        MessageActivity messageActivity = activity;
        switch (kind) {
            case 0 -> handleNetworkError(error, messageActivity);
            default -> handleFetchError(messageActivity);
        }
    }

    private void handleNetworkError(VolleyError error, MessageActivity messageActivity) {
        int initialValue = MessageActivity.initialValue;
        messageActivity.getClass();
        Toast.makeText(messageActivity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void handleFetchError(MessageActivity messageActivity) {
        int initialValue = MessageActivity.initialValue;
        messageActivity.getClass();
        Toast.makeText(messageActivity, "Error fetching messages", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        int initialValue = MessageActivity.initialValue;
        MessageActivity messageActivity = activity;
        messageActivity.getClass();
        try {
            // Only the presence of the key is checked; an empty array clears the list and shows no
            // toast.
            if (response.has("messages")) {
                // Clear the existing messages list to avoid duplication
                messageActivity.messages.clear();

                // Get JSON array from the response
                JSONArray messagesArray = response.getJSONArray("messages");

                // Loop through JSON array
                for (int index = 0; index < messagesArray.length(); index++) {
                    JSONObject messageObject = messagesArray.getJSONObject(index);
                    Chats chatItem = new Chats();
                    // id and receiver_id are read but not kept. A missing or non-integer value
                    // still throws and ends the loop.
                    messageObject.getInt("id");
                    chatItem.senderId = messageObject.getInt("sender_id");
                    messageObject.getInt("receiver_id");
                    chatItem.message = messageObject.getString("message");
                    // Add the chatItem to the list
                    messageActivity.messages.add(chatItem);
                    // The per-item insert notice and scroll keep the view in step as items are
                    // added. The posted runnable repeats the scroll once the view's queued work
                    // has run.
                    messageActivity.chatAdapter.notifyItemInserted(messageActivity.messages.size() - 1);
                    messageActivity.chatList.scrollToPosition(messageActivity.messages.size() - 1);
                    messageActivity.chatList.post(new ScrollToBottomRunnable(messageActivity, 1));
                }
                // After the loop, scrolls to the last item when the user is at the bottom or not
                // at the top. The isEmpty check avoids position -1 for an empty reply.
                if (messageActivity.atBottom || !messageActivity.atTop) {
                    if (!messageActivity.messages.isEmpty()) {
                        messageActivity.chatList.scrollToPosition(messageActivity.messages.size() - 1);
                    }
                }
                // Notify the adapter to refresh the RecyclerView
                messageActivity.chatAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(messageActivity, "No messages found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the adapter is still refreshed, so items added before the failure
            // appear.
            messageActivity.chatAdapter.notifyDataSetChanged();
        }
    }
}
