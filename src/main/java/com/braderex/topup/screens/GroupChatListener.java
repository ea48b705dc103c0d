/*
 * Handles the reply to a Volley JSON request for a group chat and writes it into the owning
 * GroupActivity. When status is true it replaces the activity's messages list with the server's
 * array, sets the title and group id, reverses the list, refreshes the adapter and may scroll to
 * the last item. When status is false it still binds the title and id, leaves the list as it is
 * and shows the server's message in a toast. Errors go to one of two toast handlers chosen by
 * kind: 1 reports the HTTP status or an unknown error, and every other value shows the Volley
 * message.
 */
package com.braderex.topup.screens;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.model.GroupChat;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupChatListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final int kind;
    public final GroupActivity activity;

    public GroupChatListener(GroupActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public void onResponse(JSONObject response) {
        GroupActivity groupActivity = this.activity;
        groupActivity.getClass();
        try {
            // getBoolean throws JSONException when status is absent or not a boolean, and the
            // catch below only prints it, so the screen is left unchanged.
            boolean status = response.getBoolean("status");
            if (response.has("status")) {
                if (status){

                    // Clear the previous list to avoid duplication
                    groupActivity.messages.clear();
                    // Get the array of messages
                    JSONArray messages = response.getJSONArray("messages");
                    // Now, bind the group info
                    String groupName = response.getString("group_name");
                    groupActivity.titleText.setText(groupName);

                    groupActivity.groupId = response.getInt("group_id");

                    // Each array element becomes one GroupChat, in server order. If an element
                    // lacks any field, the handler ends early with the earlier items already
                    // added.
                    int index = 0;
                    while (index < messages.length()) {
                        // Get each message object
                        JSONObject message = messages.getJSONObject(index);
                        GroupChat chatItem = new GroupChat();
                        // Extract message fields and set them to the chatItem
                        int id = message.getInt("id");
                        chatItem.userId = message.getInt("user_id");
                        chatItem.name = message.getString("name");
                        chatItem.date = message.getString("date");
                        chatItem.message = message.getString("message");

                        // Add the chatItem to the list
                        groupActivity.messages.add(chatItem);

                        index++;
                    }

                    // Reversing puts the server's first element last, so the scroll below targets
                    // it. Example: server order [c, b, a] becomes [a, b, c].
                    Collections.reverse(groupActivity.messages); // DON'T REMOVE THIS
                    groupActivity.chatAdapter.notifyDataSetChanged();
                    // Scrolls to the bottom only when the user is at the end or has not scrolled
                    // up, so a refresh does not pull a user who is reading older messages.
                    if (groupActivity.atEnd || !groupActivity.scrolledUp) {
                        groupActivity.messageList.scrollToPosition(groupActivity.messages.size() - 1);
                    }
                } else {
                    // This branch binds the same title and id but does not touch the current list.
                    String groupName = response.getString("group_name");
                    groupActivity.titleText.setText(groupName);
                    groupActivity.groupId = response.getInt("group_id");
                    String message = response.getString("message");
                    Toast.makeText(groupActivity, message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        GroupActivity groupActivity = this.activity;
        // Kind 1 gives the status-code handler; any other kind gives the plain message toast.
        switch (kind) {
            case 1 -> handleNetworkError(groupActivity, err);
            default -> handleTimeout(groupActivity, err);
        }
    }

    private void handleTimeout(GroupActivity groupActivity, VolleyError networkError) {
        groupActivity.getClass();
        Toast.makeText(groupActivity, "Network error: " + networkError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void handleNetworkError(GroupActivity groupActivity, VolleyError err) {
        // Handle network error
        groupActivity.getClass();
        // With an HTTP reply, the body is decoded as UTF-8 for the log only, and the toast shows
        // just the code, e.g. "Server error: 500".
        if (err.networkResponse != null) {
            String responseBody = "";
            try {
                // If decoding fails, responseBody stays empty and the log line still prints.
                responseBody = new String(err.networkResponse.data, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String errorText = "Server error: " + err.networkResponse.statusCode;
            int statusCode = err.networkResponse.statusCode;
            Log.e("@@@", "Status Code: " + statusCode);
            Log.e("@@@", "Response: " + responseBody);
            Toast.makeText(groupActivity, errorText, Toast.LENGTH_SHORT).show();
        } else {
            // Handle unknown error
            Log.e("@@@", "Unknown network error", err);
            Toast.makeText(groupActivity, "Network error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
