/*
 * Logs the Volley error message under the tag @@@; String.valueOf turns a null message into the
 * text null.
 */
package com.braderex.topup.screens;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InstallmentsActivity$2 implements Response.ErrorListener {
    public InstallmentsActivity$2() {

    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("@@@", String.valueOf(error.getMessage()));
    }
}
