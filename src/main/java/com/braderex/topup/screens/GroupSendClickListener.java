/*
 * Send and back buttons of the group chat screen. In mode 0 the typed text and the group id go as
 * a JSON body to sendUrl through a GroupActivity$1 request. SendMessageCallback receives the
 * success response along with the sent text, and GroupChatListener mode 2 receives errors. Any
 * other mode finishes the activity.
 */
package com.braderex.topup.screens;

import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import B.EditTextUtil;

public final class GroupSendClickListener implements View.OnClickListener {
    public final int mode;
    public final GroupActivity activity;
    public GroupSendClickListener(GroupActivity activity, int mode) {
        this.mode=mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode){
            case 0:
                GroupActivity ge = activity;
                String msg = EditTextUtil.textOf(ge.messageInput);
                // Empty text never reaches the network; the field is flagged and focused instead.
                if (!msg.isEmpty()) {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("message", msg);
                        body.put("group_id", ge.groupId);
                    } catch (JSONException e) {
                        // A put failure is rethrown unchecked, so the click crashes rather than
                        // sending a partial body.
                        throw new RuntimeException(e);
                    }

                    GroupActivity$1 req = new GroupActivity$1(ge,ge.sendUrl, body, new SendMessageCallback(ge, msg), new GroupChatListener(ge,2));
                    // A new RequestQueue is built on every send.
                    RequestQueue rq = Volley.newRequestQueue(ge);
                    rq.add(req);
                } else {
                    ge.messageInput.setError("Message is required...");
                    ge.messageInput.requestFocus();
                }
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
