/*
 * One object serves the AddMoney fragment in two roles. As the gateway list's tap handler it
 * starts AddmoneyActivity. As a Volley error listener it turns a failed request into a message.
 * When an HTTP reply exists, its body is parsed for a message and an optional errors.session text.
 * A 401 opens the fragment's response dialog, while other replies and failures with no reply only
 * toast. Every error path ends by posting DelayedDismissTask kind 0 for the fragment.
 */
package com.braderex.topup.addmoney;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.braderex.topup.adapters.MobileGatewayAdapter;
import com.braderex.topup.model.MobileGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens AddmoneyActivity for a tapped gateway and reports the AddMoney tab's list errors.
 */
public final class AddMoneyGatewayCallbacks implements ErrorListener, MobileGatewayAdapter.OnGatewayOneMethod {
    public final AddMoney fragment;

    public AddMoneyGatewayCallbacks(AddMoney fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGatewaySelected(MobileGateway gateway) {
        // The gateway's logo, name, id and number travel as extras, as AddmoneyActivity reads them.
        this.fragment.startActivity(new Intent(this.fragment.requireContext(), AddmoneyActivity.class)
                .putExtra("logo", gateway.logo)
                .putExtra("name", gateway.name)
                .putExtra("id", gateway.id)
                .putExtra("number", gateway.number));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null networkResponse means no HTTP reply arrived, so only Volley's own error message
        // is shown.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            String errorMessage = "An error occurred.";
            String sessionMessage = "";
            // A body that is not JSON, or an errors entry that is not an object, lands in the
            // catch. The default message and an empty session text then stay in place.
            try {
                String responseBody = new String(networkResponse.data, StandardCharsets.UTF_8);
                JSONObject jsonError = new JSONObject(responseBody);
                errorMessage = jsonError.optString("message", "An error occurred.");
                if (jsonError.has("errors")) {
                    JSONObject errors = jsonError.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }
            // Only 401 gets the dialog, titled with the parsed message and showing the session
            // text. Its button is bound with the fragment's activity and loading dialog.
            if (networkResponse.statusCode == 401) {
                this.fragment.responseMsg.show();
                this.fragment.responseMsg.setMessages(errorMessage, sessionMessage);
                this.fragment.responseMsg.bindRedirectButton(this.fragment.getActivity(), this.fragment.loading);
                Toast.makeText(this.fragment.getContext(), sessionMessage, Toast.LENGTH_SHORT).show();
                Log.e("@@@", sessionMessage);
            } else {
                Toast.makeText(this.fragment.getContext(), "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Error: " + errorMessage);
            }
        } else {
            Toast.makeText(this.fragment.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        }
        // As after a reply, the loading dialog closes 100 ms later.
        new Handler().postDelayed(new DelayedDismissTask(0, this.fragment), 100);
    }
}
