package com.braderex.topup.screens;

import helpers.AuthHeaderHelper;

import java.util.HashMap;
import java.util.Map;

class Complain$2 extends w0.e {
    public final Complain complain;

    public Complain$2(Complain complain, String url, v0.l_2 responseListener, ErrorResponseHandler errorResponseHandler) {
        super(0, url, null, responseListener, errorResponseHandler);
        this.complain = complain;
    }

    @Override
    public final Map e() {
        // A fresh map per call. It reads complain.preferences, which onCreate sets before onResume
        // queues the request.
        HashMap headers = new HashMap();
        AuthHeaderHelper.addAuthHeader(this.complain.preferences, new StringBuilder("Bearer "), headers, "Authorization");
        return headers;
    }
}
