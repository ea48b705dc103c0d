/*
 * Reports failed Recharge requests: it logs the error and reads message and errors.session from a
 * JSON error body. On status 401 it shows the response panel with a redirect button; other
 * statuses get a toast. It then posts DismissRunnable in mode 15 after 100 ms.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.adapters.OperatorAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeErrorListener implements Response.ErrorListener, OperatorAdapter.OnOperatorClick {
    public final Recharge recharge;

    public RechargeErrorListener(Recharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = Recharge.DEFAULT_FLAG;
        Recharge recharge = this.recharge;
        recharge.getClass();
        String sessionMessage = "";
        Log.e("@@@", "" + error.toString());
        if (error.networkResponse != null) {
            // This fallback applies when the body is not JSON or has no message; sessionMessage
            // stays empty when errors.session is absent.
            String errorMessage = "An error occurred.";
            try {
                String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                JSONObject json = new JSONObject(body);
                errorMessage = json.optString("message", "An error occurred.");
                if (json.has("errors")) {
                    JSONObject errors = json.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: status 401 with {"message":"Expired","errors":{"session":"Sign in"}} sets
            // both texts and toasts the session text; any other status toasts Error: plus the
            // message.
            if (error.networkResponse.statusCode == 401) {
                recharge.responseMsg.show();
                recharge.responseMsg.setMessages(errorMessage, sessionMessage);
                recharge.responseMsg.bindRedirectButton(recharge, recharge.loadingDialog);
                Toast.makeText(recharge, sessionMessage, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(recharge, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A missing networkResponse means no HTTP reply arrived, as with a timeout or no
            // connection.
            Toast.makeText(recharge, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new DismissRunnable(15, recharge), 100);
    }
}
