package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import headers.HeaderUtil;
import queue.JsonResponseListener;
import request.ApiRequest;

/**
 * Bank list request sent with method code 0 and a null body. It builds the same "Bearer "
 * Authorization header as BankTransfer$1.
 */
class BankTransfer$3 extends ApiRequest {

  public final BankTransfer transfer;

  public BankTransfer$3(
    BankTransfer transfer,
    String url,
    JsonResponseListener listener,
    BankTransferResponseHandler errorListener
  ) {
    super(0, url, null, listener, errorListener);
    this.transfer = transfer;
  }

  @Override
  public final Map getHeaders() {
    Map params = new HashMap();
    StringBuilder token = new StringBuilder("Bearer ");
    HeaderUtil.appendTokenHeader(this.transfer.prefs, token, params, "Authorization");
    return params;
  }
}
