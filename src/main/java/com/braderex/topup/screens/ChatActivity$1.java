/*
 * Handles the JSON reply to ChatActivity's user-list request and writes the result into the
 * activity's public fields. A false "status" only dismisses the loading dialog. Otherwise each
 * item of the "data" array becomes a Users object holding its "id", the activity's list is
 * refilled and its adapter is told to redraw. An empty array or a missing "data" key shows a toast
 * instead. Every path except a false status ends by posting a DismissRunnable 400 ms later.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.braderex.topup.model.Users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatActivity$1 implements Response.Listener<JSONObject> {
    public final ChatActivity activity;

    public ChatActivity$1(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (!response.getBoolean("status")) {
                this.activity.loading.dismiss();
                return;
            }
            if (response.has("data")) {
                // Clearing first makes a repeat request, one per onResume, replace the list rather
                // than add to it.
                this.activity.users.clear();
                JSONArray usersData = response.getJSONArray("data");
                Log.i("@@@", usersData.toString());
                if (usersData.length() > 0) {
                    for (int i = 0; i < usersData.length(); i++) {
                        JSONObject userItem = usersData.getJSONObject(i);
                        int id = userItem.getInt("id");
                        userItem.getString("name");
                        Users user = new Users();
                        user.setId(id);
                        this.activity.users.add(user);
                    }
                    this.activity.adapter.notifyDataSetChanged();
                    // 0 is View.VISIBLE. The missing-data branch below hides the list with 8,
                    // View.GONE.
                    this.activity.recyclerView.setVisibility(0);
                } else {
                    this.activity.showToast("No data found error 1");
                }
            } else {
                int unusedCode = ChatActivity.defaultCode;
                this.activity.showToast("No data found error 2");
                this.activity.recyclerView.setVisibility(8);
            }
            new Handler().postDelayed(new DismissRunnable(1, this), 400L);
        } catch (JSONException e) {
            // A malformed reply, such as an item without an integer "id", escapes here as an
            // unchecked exception, and the delayed DismissRunnable is never posted.
            throw new RuntimeException(e);
        }
    }
}
