/*
 * Reads the interest rate from a response whose status is true, stores it in the activity and
 * shows it with a percent sign; for example, interest 12 becomes the text 12 %. A false status
 * changes nothing.
 */
package com.braderex.topup.screens;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LoanActivity$2 implements Response.Listener<JSONObject> {
    public final LoanActivity activity;

    public LoanActivity$2(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                JSONObject data = response.getJSONObject("data");
                String interestRate = data.getString("interest");
                activity.interest = interestRate;
                activity.interestView.setText(interestRate + " %");
            }

        } catch (JSONException e) {
            // A missing or mistyped field is rethrown unchecked out of onResponse rather than
            // ignored.
            throw new RuntimeException(e);
        }
    }
}
