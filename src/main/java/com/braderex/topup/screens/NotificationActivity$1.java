/*
 * Turns the notifications reply into Notifications rows inside the list the adapter already holds,
 * so the timeline redraws without a new adapter.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.braderex.topup.model.Notifications;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refills the timeline from "data" when "status" is true; then DismissRunnable kind 8 closes the
 * loader after 100 ms.
 */
class NotificationActivity$1 implements Response.Listener<JSONObject> {
    public final NotificationActivity activity;

    public NotificationActivity$1(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                JSONArray data = response.getJSONArray("data");
                // Cleared only after status reads true, so a false status, or a parse failure
                // before this point, keeps the old rows on screen.
                activity.notifications.clear();
                for (int i = 0; i < data.length(); i++) {
                    // A missing title, message or time throws JSONException, which ends the loop
                    // with the rows added so far and skips notifyDataSetChanged.
                    JSONObject item = data.getJSONObject(i);
                    Notifications notification = new Notifications();
                    notification.title = item.getString("title");
                    notification.message = item.getString("message");
                    notification.time = item.getString("time");
                    activity.notifications.add(notification);
                }
                activity.adapter.notifyDataSetChanged();
                if (data.length() == 0) {
                    Toast.makeText(activity, "No notifications yet", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the loader is closed even when parsing failed.
        new Handler().postDelayed(new DismissRunnable(8, this), 100);
    }
}
