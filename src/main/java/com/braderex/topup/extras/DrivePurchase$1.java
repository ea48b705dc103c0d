/*
 * POST request that sends the package purchase JSON for a DrivePurchase dialog. It attaches a
 * bearer Authorization header built from the dialog's stored preferences.
 */
package com.braderex.topup.extras;

import callbacks.PaymentResponseListener;
import helpers.AuthHeaderHelper;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class DrivePurchase$1 extends JsonObjectRequest {
    public final DrivePurchase purchase;

    public DrivePurchase$1(DrivePurchase purchase, String URL, JSONObject jsonObject, PaymentResponseListener listener, PurchaseErrorListener errorListener) {
        // Method 1 is Volley's Request.Method.POST; JsonObjectRequest serialises the JSON body.
        super(1, URL, jsonObject, listener, errorListener);
        this.purchase = purchase;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();

        StringBuilder str = new StringBuilder("Bearer ");
        // Headers are built fresh for each call, so the token in prefs is read at send time.
        AuthHeaderHelper.addAuthHeader(purchase.prefs, str, headers, "Authorization");

        return headers;
    }


}
