/*
 * Click handler for LoanActivity. Kind 0 checks the chosen loan amount and duration and submits an
 * application; any other kind closes the screen. The selections are read from the first slot of
 * the activity's two selection arrays, where null means nothing is chosen. Submitting shows the
 * loading dialog, builds a JSON body and sends it through Volley with LoanResponseListener, which
 * later dismisses that dialog.
 */
package com.braderex.topup.screens;

import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoanClickListener implements View.OnClickListener {
    public final int kind;
    public final LoanActivity activity;

    public LoanClickListener(LoanActivity activity, int kind) { this.kind = kind; this.activity = activity; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> handleApply(view);
            default -> handleBack();
        }
    }

    private void handleBack() {
        // Handle back button click
        activity.finish();
    }

    private void handleApply(View view) {
        // Amount is checked before duration, so when neither is chosen only the amount toast
        // appears.
        if(activity.firstSelection[0] == null){
            Toast.makeText(activity, "Select loan amount", Toast.LENGTH_SHORT).show();
        } else if (activity.secondSelection[0] == null) {
            Toast.makeText(activity, "Select duration", Toast.LENGTH_SHORT).show();
        } else {
            String amount = activity.firstSelection[0];
            String duration = activity.secondSelection[0];
            String interest = activity.interest;
            activity.loading.show();

            // Maps the displayed duration label to a month count, ignoring case, e.g. "12 months"
            // becomes "12". Any other label is sent unchanged.
            if (duration.equalsIgnoreCase("6 Months")) {
                duration = "6";
            }
            if (duration.equalsIgnoreCase("12 Months")) {
                duration = "12";
            }
            if (duration.equalsIgnoreCase("18 Months")) {
                duration = "18";
            }
            if (duration.equalsIgnoreCase("24 Months")) {
                duration = "24";
            }

            JSONObject body = new JSONObject();
            try {
                body.put("amount", amount);
                body.put("month", duration);
                body.put("interest", interest);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // One listener type serves both the success and error callbacks, with a separate
            // instance for each role.
            LoanResponseListener responseListener = new LoanResponseListener(activity);
            LoanResponseListener errorListener = new LoanResponseListener(activity);
            JsonObjectRequest request = new LoanActivity$1(activity, activity.loanApplicationInfo, body, responseListener, errorListener);
            // Turns off Volley caching for this response.
            request.setShouldCache(false);
            RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());
            // 10 second timeout with Volley's default retry count and backoff multiplier.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(retryPolicy);
            queue.add(request);
            queue.getCache().clear();
        }
    }
}
