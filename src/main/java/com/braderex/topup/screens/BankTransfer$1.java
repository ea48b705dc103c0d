/*
 * POST request used by BankTransfer that sends a JSON body and adds an Authorization header from
 * the activity's preferences each time headers are requested.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.AuthHeaderHelper;
import com.android.volley.toolbox.JsonObjectRequest;

class BankTransfer$1 extends JsonObjectRequest {

  public final BankTransfer transfer;

  public BankTransfer$1(
    BankTransfer transfer,
    String url,
    JSONObject body,
    androidx.fragment.app.d_2 listener,
    BankTransferResponseHandler errorListener
  ) {
    // Method 1 is POST in Volley; errors go to BankTransferResponseHandler.
    super(1, url, body, listener, errorListener);
    this.transfer = transfer;
  }

  @Override
  public final Map getHeaders() {
    // Built fresh on every call from transfer.prefs through AuthHeaderHelper, the same way as in
    // the GET request.
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.transfer.prefs, token, params, "Authorization");
    return params;
  }
}
