/*
 * GET request for the user's balance and profile. It has no body and carries the same bearer
 * Authorization header as the purchase request.
 */
package com.braderex.topup.extras;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import helpers.AuthHeaderHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

class DrivePurchase$3 extends JsonObjectRequest {
    public final DrivePurchase purchase;

    public DrivePurchase$3(DrivePurchase purchase, String URL, Response.Listener<JSONObject> jsonHandler, PurchaseErrorListener errorListener) {
        // Method 0 is Request.Method.GET; the null cast selects the JSONObject-body constructor
        // overload.
        super(0, URL, (JSONObject) null, jsonHandler, errorListener);
        this.purchase = purchase;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();

        StringBuilder str = new StringBuilder("Bearer ");
        AuthHeaderHelper.addAuthHeader(purchase.prefs, str, headers, "Authorization");
        return headers;
    }


}
