/*
 * GET request for the bank list, with no body and an Authorization header added from
 * BankTransfer's preferences whenever headers are requested.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

class BankTransfer$3 extends JsonObjectRequest {

  public final BankTransfer transfer;

  public BankTransfer$3(
    BankTransfer transfer,
    String url,
    Response.Listener<JSONObject> listener,
    BankTransferResponseHandler errorListener
  ) {
    // Method 0 is GET; success goes to the listener passed in, and errors go to
    // BankTransferResponseHandler.
    super(0, url, null, listener, errorListener);
    this.transfer = transfer;
  }

  @Override
  public final Map getHeaders() {
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.transfer.prefs, token, params, "Authorization");
    return params;
  }
}
