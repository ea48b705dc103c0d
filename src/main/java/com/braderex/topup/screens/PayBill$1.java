package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

/**
 * Biller list request sent with method code 0 and a null body, with the "Bearer " Authorization
 * header.
 */
class PayBill$1 extends JsonObjectRequest {

  public final PayBill bill;

  public PayBill$1(PayBill bill, String url, Response.Listener<JSONObject> listener, PayBillErrorListener errorListener) {
    // Volley method code 0 is GET, with no body.
    super(0, url, null, listener, errorListener);
    this.bill = bill;
  }

  @Override
  public final Map getHeaders() {
    // Built on each send, so prefs are read when Volley asks for headers.
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.bill.prefs, token, params, "Authorization");
    return params;
  }
}
