package com.braderex.topup.screens;

import helpers.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

class LoanActivity$3 extends w0.e {
    public final LoanActivity activity;

    /**
     * Uses MultiCallbackAdapter as the error callback where the other requests use a v0.k_2. Each
     * call returns a new map holding the bearer "Authorization" entry.
     */
    public LoanActivity$3(LoanActivity activity, String url, v0.l_2 listener, com.braderex.topup.auth.MultiCallbackAdapter errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> e() {
        HashMap<String, String> map = new HashMap<>();

        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        RequestHeaders.putBearerToken(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
