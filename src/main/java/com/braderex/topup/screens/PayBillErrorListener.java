/*
 * Volley error handler for the PayBill screen, split by kind. Kind 0 shows the Volley message in a
 * toast. Any other kind reads an HTTP error body as JSON for a message and an errors.session
 * string; a 401 opens the activity's session dialog with both, and other status codes toast the
 * message. Both paths then post a PayBillDismissRunnable 100 ms later, with kind 0 or 1, on the
 * current thread's looper.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.adapters.PayBillAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayBillErrorListener implements Response.ErrorListener, PayBillAdapter.OnPayBillClick {
    public final int kind;
    public final PayBill payBill;

    public PayBillErrorListener(PayBill payBill, int kind) {
        this.kind = kind;
        this.payBill = payBill;
    }

    @Override
    public void onErrorResponse(VolleyError err) {
        PayBill activity = this.payBill;
        switch (kind) {
            case 0 -> {
                int initialValue = PayBill.initialValue;
                activity.getClass();
                String errorMessage = "Network error: " + err.getMessage();
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();

                int delayMillis = 100;
                new Handler().postDelayed(new PayBillDismissRunnable(activity, 0), delayMillis);
            }
            default -> {
                int initialValue = PayBill.initialValue;
                activity.getClass();
                String session = "";
                Log.e("@@@", "" + err.toString());

                if (err.networkResponse != null) {
                    String serverMessage = "An error occurred.";
                    try {
                        // The body is decoded as UTF-8 and parsed. A non-JSON body throws, which
                        // keeps the default message and an empty session.
                        String jsonString = new String(err.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject errorBody = new JSONObject(jsonString);
                        // optString falls back to the default when message is missing, e.g.
                        // {"errors":{"session":"x"}} gives "An error occurred." with session "x".
                        serverMessage = errorBody.optString("message", "An error occurred.");
                        if (errorBody.has("errors")) {
                            // Try to get the "errors" object
                            JSONObject errors = errorBody.getJSONObject("errors");
                            // Try to get the "session" key from the "errors" object
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Check for the 401 error code
                    int statusCode = err.networkResponse.statusCode;
                    // The status check still runs when parsing failed, because it reads
                    // networkResponse directly.
                    if (statusCode == 401) {
                        // It's a 401 error, show the session dialog
                        activity.sessionDialog.show();
                        activity.sessionDialog.setMessages(serverMessage, session);
                        activity.sessionDialog.bindRedirectButton(activity, activity.loading);

                        String message = session;
                        // The toast repeats the session text, which is empty when the body had
                        // none.
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other error, show the message in a simple toast
                        String message = "Error: " + serverMessage;
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without networkResponse there was no HTTP reply, e.g. a timeout or no
                    // connection, so only the Volley message is available.
                    String message = "Network error: " + err.getMessage();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                int delayMillis = 100;
                new Handler().postDelayed(new PayBillDismissRunnable(activity, 1), delayMillis);
            }
        }
    }
}
