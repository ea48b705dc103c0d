/*
 * GET request for AddBalanceActivity that adds an Authorization header from the activity's stored
 * preferences each time headers are requested.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import helpers.AuthHeaderHelper;

import org.json.JSONObject;

class AddBalanceActivity$2 extends JsonObjectRequest {

  public final AddBalanceActivity activity;

  public AddBalanceActivity$2(
    AddBalanceActivity addBalanceActivity,
    String url,
    Response.Listener<JSONObject> listener,
    GatewaySelectionHandler gatewaySelectionHandler
  ) {
    // Method 0 is GET in Volley and the body is null; errors go to GatewaySelectionHandler.
    super(0, url, null, listener, gatewaySelectionHandler);
    this.activity = addBalanceActivity;
  }

  @Override
  public final Map getHeaders() {
    // A new map is built on every call, holding whatever AuthHeaderHelper adds from prefs, the
    // builder that starts with "Bearer ", and the header name.
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.activity.prefs, token, params, "Authorization");
    return params;
  }
}
