package com.braderex.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * Used by fetchProfile. It passes method code 0 and no body, and e() fills a fresh "Authorization"
 * header through l4.b_2.h from prefs.
 */
class ProfileGetRequest extends w0.e {
    public final Profile owner;
    public ProfileGetRequest(Profile owner, String url,
                             ProfileCallback listener, ProfileCallback errorListener) {
        super(0, url, null, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public final Map e() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        l4.b_2.h(owner.prefs, builder, headers, "Authorization");
        return headers;
    }
}
