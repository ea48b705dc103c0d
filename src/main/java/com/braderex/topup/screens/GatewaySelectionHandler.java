/*
 * Handles two callbacks for AddBalanceActivity. When a gateway is picked in MobileGatewayAdapter,
 * it opens AddmoneyActivity with that gateway's details. When a Volley request fails, it reads the
 * error body and reports it. A 401 opens the activity's responseMsg dialog with a redirect button,
 * any other HTTP error becomes a toast, and a failure with no response becomes a "Network error"
 * toast.
 */
package com.braderex.topup.screens;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.adapters.MobileGatewayAdapter;
import com.braderex.topup.addmoney.AddmoneyActivity;
import com.braderex.topup.model.MobileGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class GatewaySelectionHandler
        implements MobileGatewayAdapter.OnGatewayOneMethod, Response.ErrorListener {
    public final AddBalanceActivity activity;

    public GatewaySelectionHandler(AddBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGatewaySelected(MobileGateway gateway) {
        int i = AddBalanceActivity.DEFAULT_INDEX;
        Context context = this.activity;
        context.getClass();
        // The four extras copy the gateway's logo, name, id and number, which are the keys
        // AddmoneyActivity receives.
        Intent intent = new Intent(context, AddmoneyActivity.class)
                .putExtra("logo", gateway.logo)
                .putExtra("name", gateway.name)
                .putExtra("id", gateway.id)
                .putExtra("number", gateway.number);

        context.startActivity(intent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = AddBalanceActivity.DEFAULT_INDEX;
        AddBalanceActivity activity = this.activity;
        activity.getClass();

        // networkResponse is null when no HTTP response arrived, for example on a timeout or with
        // no connection. That case takes the final else branch.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // These defaults survive if the body is not JSON. If parsing fails partway, whatever
            // was read before the exception is kept.
            String message = "An error occurred.";
            String session = "";

            try {
                String responseBody = new String(response.data, StandardCharsets.UTF_8);
                JSONObject jsonObject = new JSONObject(responseBody);
                // Example: the body {"message":"Unauthenticated.","errors":{"session":"Expired"}}
                // yields the message "Unauthenticated." and the session "Expired". Without a
                // "message" key, the default text is used.
                message = jsonObject.optString("message", "An error occurred.");

                if (jsonObject.has("errors")) {
                    JSONObject errorData = jsonObject.getJSONObject("errors");
                    if (errorData.has("session")) {
                        session = errorData.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }

            // Only status 401 opens the dialog. Its title is the server message and its body is
            // the session text, which may be empty.
            if (response.statusCode == 401) {
                activity.responseMsg.show();
                activity.responseMsg.setMessages(message, session);
                // The redirect button is bound with the activity's loading dialog, which
                // bindRedirectButton receives alongside the activity.
                activity.responseMsg.bindRedirectButton(activity, activity.loading);
                Toast.makeText(activity, session, Toast.LENGTH_SHORT).show();
                Log.e("@@@", session);
            } else {
                Toast.makeText(activity, "Error: " + message, Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Error: " + message);
            }
        } else {
            Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        }
    }
}
