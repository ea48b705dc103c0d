/*
 * Wires the support screen's two contact cards from the server reply, after logging the whole
 * reply. With a true "status" it reads the "data" object. Each card then gets a
 * SocialLinkClickListener carrying one of the "telegram" and "whatsapp" strings and an index. On
 * any status a DismissRunnable is posted 100 ms later.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class Complain$1 implements Response.Listener<JSONObject> {
    public final Complain complain;

    public Complain$1(Complain complain) {
        this.complain = complain;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.e("@@@", response.toString());
        try {
            if (response.getBoolean("status")) {
                JSONObject dataObject = response.getJSONObject("data");
                // Extract messenger
                dataObject.getString("messenger");
                String telegram = dataObject.getString("telegram");
                String whatsapp = dataObject.getString("whatsapp");
                dataObject.getString("youtube");
                dataObject.getString("about");
                this.complain.whatsappCard.setOnClickListener(new SocialLinkClickListener(this, telegram, 0));
                this.complain.telegramCard.setOnClickListener(new SocialLinkClickListener(this, whatsapp, 1));
            }
            new Handler().postDelayed(new DismissRunnable(3, this), 100L);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
