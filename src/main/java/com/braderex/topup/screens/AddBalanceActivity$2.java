package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import headers.HeaderUtil;
import queue.JsonResponseListener;
import request.ApiRequest;

/**
 * Request sent with method code 0 and a null body. Each getHeaders call builds a new map whose
 * Authorization entry HeaderUtil fills from prefs after the "Bearer " prefix.
 */
class AddBalanceActivity$2 extends ApiRequest {

  public final AddBalanceActivity activity;

  public AddBalanceActivity$2(
    AddBalanceActivity addBalanceActivity,
    String url,
    JsonResponseListener listener,
    GatewaySelectionHandler gatewaySelectionHandler
  ) {
    super(0, url, null, listener, gatewaySelectionHandler);
    this.activity = addBalanceActivity;
  }

  @Override
  public final Map getHeaders() {
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    HeaderUtil.appendTokenHeader(this.activity.prefs, token, params, "Authorization");
    return params;
  }
}
