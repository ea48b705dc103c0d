package com.braderex.topup.screens;

import helpers.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

class LoanRecordsActivity$3 extends w0.e {
    public final LoanRecordsActivity activity;

    public LoanRecordsActivity$3(LoanRecordsActivity activity, String url, v0.l_2 listener, v0.k_2 errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> e() {
        HashMap<String, String> map = new HashMap<>();

        // Each call returns a new map holding the "Authorization" entry built from this "Bearer "
        // prefix.
        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        RequestHeaders.putBearerToken(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
