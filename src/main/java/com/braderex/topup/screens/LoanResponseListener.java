/*
 * Receives the loan application result for LoanActivity. A parsed reply schedules a
 * LoanResultRunnable 1.8 seconds later with the server's message, kind 0 when status is true and 1
 * otherwise, and that runnable dismisses the loading dialog. A network failure dismisses the
 * dialog at once, logs which kind of error it was and shows a generic toast.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoanResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final LoanActivity activity;

    public LoanResponseListener(LoanActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject response) {
        activity.getClass();
        try {
            // A missing status or message key throws and is only logged, so the loading dialog
            // stays shown.
            boolean status = response.getBoolean("status");

            String message = response.getString("message");
            if (status) {
                // new Handler() binds to the calling thread's looper. Volley delivers responses on
                // the main thread, so the runnable also runs there.
                new Handler().postDelayed(
                        new LoanResultRunnable(activity, message, 0),
                        1800
                );

            } else {
                // Handle error response
                new Handler().postDelayed(
                        new LoanResultRunnable(activity, message, 1),
                        1800
                );
            }
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading.dismiss();
        // Handle error
        if (error instanceof TimeoutError) {
            Log.e("@@@", "Network timeout error");
        } else if (error instanceof NoConnectionError) {
            Log.e("@@@", "No internet connection");
        } else {
            Log.e("@@@", "Error2: " + error.toString());
        }
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
