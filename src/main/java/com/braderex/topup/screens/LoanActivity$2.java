package com.braderex.topup.screens;

import org.json.JSONException;
import org.json.JSONObject;

class LoanActivity$2 implements v0.l_2 {
    public final LoanActivity activity;

    public LoanActivity$2(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(JSONObject response) {
        try {
            boolean status = response.getBoolean("status");
            // When status is false nothing is updated, so interest and interestView keep their
            // previous values.
            if (status) {
                JSONObject data = response.getJSONObject("data");
                String interestRate = data.getString("interest");
                activity.interest = interestRate;
                activity.interestView.setText(interestRate + " %");
            }

        } catch (JSONException e) {
            // A missing or mistyped field is rethrown unchecked instead of being swallowed here.
            throw new RuntimeException(e);
        }
    }
}
