package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

/**
 * Bill payment request sent with method code 1 and a JSON body, with the "Bearer " Authorization
 * header.
 */
class PayBill$2 extends JsonObjectRequest {

  public final PayBill bill;

  public PayBill$2(PayBill bill, String url, JSONObject body, androidx.fragment.app.d_2 listener, PayBillErrorListener errorListener) {
    // Volley method code 1 is POST; the payment details travel in the JSON body.
    super(1, url, body, listener, errorListener);
    this.bill = bill;
  }

  @Override
  public final Map getHeaders() {
    // A fresh map on each send, reading prefs at that moment.
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.bill.prefs, token, params, "Authorization");
    return params;
  }
}
