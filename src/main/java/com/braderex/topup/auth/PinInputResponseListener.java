/*
 * Receives the server's JSON reply, or a network failure, for a request made from the PIN input
 * screen and reports the outcome to the user. Both callbacks first dismiss the activity's loading
 * dialog. A reply with a message is toasted, and if it also carries data.token, the token, a
 * phone-login flag and the activity's phone are saved through the preference manager's editor
 * before a delayed runnable is posted. Replies with errors or profile_error instead toast each
 * error text.
 */
package com.braderex.topup.auth;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.braderex.topup.extras.SharedPreferenceManager;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PinInputResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final PinInputActivity activity;

    public PinInputResponseListener(PinInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        PinInputActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        try {
            // The keys are tested in the order message, errors, profile_error, so a reply holding
            // both message and errors shows only the message, and one with none of them shows
            // nothing.
            if (response.has("message")) {
                String message = response.getString("message");
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();

                if (response.has("data")) {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("token")) {
                        String token = data.getString("token");
                        SharedPreferences.Editor tokenEditor = activity.preferenceManager.editor;
                        tokenEditor.putString("auth_token", token);
                        tokenEditor.apply();
                        SharedPreferences.Editor flagEditor = activity.preferenceManager.editor;
                        flagEditor.putBoolean("is_phone", true);
                        flagEditor.apply();
                        SharedPreferenceManager manager = activity.preferenceManager;
                        String phone = activity.phone;
                        SharedPreferences.Editor phoneEditor = manager.editor;
                        phoneEditor.putString("auth_phone", phone);
                        phoneEditor.apply();
                        // The no-argument Handler posts to the current thread's looper; the 500 ms
                        // delay lets the toast appear before action 3 of DelayedActionRunnable
                        // runs.
                        new Handler().postDelayed(new DelayedActionRunnable(3, activity), 500);
                    }
                }
            } else if (response.has("errors")) {
                JSONObject errors = response.getJSONObject("errors");
                // errors maps each field name to an array of messages, so a reply like {phone: [a,
                // b]} shows two short toasts in turn.
                Iterator<String> it = errors.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    JSONArray arr = errors.getJSONArray(key);
                    for (int i = 0; i < arr.length(); i++) {
                        Toast.makeText(activity, arr.getString(i), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (response.has("profile_error")) {
                Toast.makeText(activity, response.getString("profile_error"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity,
                    "Response \u09aa\u09cd\u09b0\u09b8\u09c7\u09b8 \u0995\u09b0\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09df\u09c7\u099b\u09c7",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PinInputActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        Toast.makeText(activity,
                "\u09a8\u09c7\u099f\u0993\u09df\u09be\u09b0\u09cd\u0995 \u09ac\u09be \u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09df\u09c7\u099b\u09c7",
                Toast.LENGTH_SHORT).show();
    }
}
