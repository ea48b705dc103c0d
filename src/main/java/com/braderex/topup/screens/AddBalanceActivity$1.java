/*
 * Handles the gateway-list response for AddBalanceActivity. On a true "status" it replaces the
 * activity's gateways with MobileGateway objects built from "data" and refreshes the adapter. It
 * shows a toast when "data" is missing or empty.
 */
package com.braderex.topup.screens;

import android.widget.Toast;

import com.braderex.topup.model.MobileGateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class AddBalanceActivity$1 implements Response.Listener<JSONObject> {

  public final AddBalanceActivity activity;

  public AddBalanceActivity$1(AddBalanceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject response) {
    try {
      // A false "status" changes nothing and shows no toast; getBoolean throws if the key is
      // absent.
      if (response.getBoolean("status")) {
        if (response.has("data")) {
          // The list is cleared once "data" is present, so each response replaces the list instead
          // of appending to it.
          activity.gateways.clear();

          JSONArray data = response.getJSONArray("data");

          if (data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
              JSONObject gateway = data.getJSONObject(i);
              MobileGateway mobileGateway = new MobileGateway();
              // Every field is required: a missing or wrongly typed key throws JSONException,
              // which stops the loop partway and is rethrown below.
              mobileGateway.id = (gateway.getInt("id"));
              mobileGateway.name = (gateway.getString("name"));
              mobileGateway.number = (gateway.getString("number"));
              mobileGateway.sendingType = (gateway.getString("sending_type"));
              mobileGateway.logo = (gateway.getString("logo"));

              activity.gateways.add(mobileGateway);
            }
            // The adapter is notified once, after all rows are added, rather than once per row.
            activity.adapter.notifyDataSetChanged();
          } else {
            Toast
              .makeText(
                activity,
                "\u0985\u09cd\u09af\u09be\u09a1 \u09ae\u09be\u09a8\u09bf \u09ae\u09c7\u09a5\u09a1 \u0996\u09c1\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf",
                Toast.LENGTH_SHORT
              )
              .show();
          }
        } else {
          // Same toast as the empty-array case, here for a response with no "data" key.
          Toast
            .makeText(
              activity,
              "\u0985\u09cd\u09af\u09be\u09a1 \u09ae\u09be\u09a8\u09bf \u09ae\u09c7\u09a5\u09a1 \u0996\u09c1\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf",
              Toast.LENGTH_SHORT
            )
            .show();
        }
      }
    } catch (JSONException e) {
      // Wraps the checked exception in an unchecked one, which is thrown out of the Volley
      // listener.
      throw new RuntimeException(e);
    }
  }
}
