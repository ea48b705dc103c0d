package com.braderex.topup.screens;

import helpers.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

class InstallmentsActivity$3 extends w0.e {
    public final InstallmentsActivity activity;

    public InstallmentsActivity$3(InstallmentsActivity activity, String url, v0.l_2 listener, v0.k_2 errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> e() {
        HashMap<String, String> map = new HashMap<>();

        // Each call builds a new map whose "Authorization" entry RequestHeaders.putBearerToken
        // derives from this "Bearer " prefix and the stored preferences.
        StringBuilder authBuilder = new StringBuilder();
        authBuilder.append("Bearer ");
        RequestHeaders.putBearerToken(activity.preferences, authBuilder, map, "Authorization");

        return map;
    }
}
