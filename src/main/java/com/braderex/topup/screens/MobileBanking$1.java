package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

/**
 * Send Money / Cash Out request sent with method code 1 and a JSON body, with the "Bearer "
 * Authorization header.
 */
class MobileBanking$1 extends JsonObjectRequest {

  public final MobileBanking banking;

  public MobileBanking$1(MobileBanking banking, String url, JSONObject body, androidx.fragment.app.d_2 listener, ErrorResponseHandler errorListener) {
    // Volley method code 1 is POST; the body goes out as JSON.
    super(1, url, body, listener, errorListener);
    this.banking = banking;
  }

  @Override
  public final Map getHeaders() {
    // Volley calls getHeaders at send time, so prefs are read then and a fresh map is built on
    // each call.
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.banking.prefs, token, params, "Authorization");
    return params;
  }
}
