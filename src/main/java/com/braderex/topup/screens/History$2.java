package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

import l4.AuthHeaderHelper;

/**
 * History fetch with method code 0 and no body. The Authorization bearer header is built from the
 * session on each request.
 */
class History$2 extends w0.e {
	public final History history;

	public History$2(History history, String url, v0.l_2 listener, ErrorResponseHandler errorListener) {
		super(0, url, null, listener, errorListener);
		this.history = history;
	}

	@Override
	public final Map<String, String> e() {
        HashMap<String, String> headers = new HashMap<>();
		StringBuilder sb = new StringBuilder("Bearer ");
		AuthHeaderHelper.putBearerHeader(history.session, sb, headers, "Authorization");
        return headers;
    }
}
