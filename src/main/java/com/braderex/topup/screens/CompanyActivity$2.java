package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

class CompanyActivity$2 extends w0.e {
    public final CompanyActivity activity;

    public CompanyActivity$2(CompanyActivity activity, String url, v0.l_2 responseListener, ErrorResponseHandler errorResponseHandler) {
        super(0, url, null, responseListener, errorResponseHandler);
        this.activity = activity;
    }

    @Override
    public final Map e() {
        // A fresh map per request. The Authorization value depends on activity.preferences, which
        // onCreate sets before anything is queued.
        HashMap headers = new HashMap();
        AuthHeaderHelper.addAuthHeader(this.activity.preferences, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
