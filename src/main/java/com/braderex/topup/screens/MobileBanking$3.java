/*
 * Builds the authorized GET that fetches MobileBanking's service list. MobileBanking.onCreate
 * passes MobileBanking$2 as its reply handler and ErrorResponseHandler 6 as its error handler.
 */
package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

/**
 * Service list request sent with method code 0 and a null body, with the "Bearer " Authorization
 * header.
 */
class MobileBanking$3 extends JsonObjectRequest {

  /**
   * Kept so that getHeaders can reach the screen's prefs whenever Volley asks for headers.
   */
  public final MobileBanking banking;

  public MobileBanking$3(MobileBanking banking, String url, Response.Listener<JSONObject> listener, ErrorResponseHandler errorListener) {
    super(0, url, null, listener, errorListener);
    this.banking = banking;
  }

  @Override
  public final Map getHeaders() {
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    AuthHeaderHelper.addAuthHeader(this.banking.prefs, token, params, "Authorization");
    return params;
  }
}
