/*
 * Handles a successful installment-list response: when status is true and a data array exists, it
 * rebuilds the activity's shared installments list from each element and tells the adapter to
 * redraw. When status is false it shows a short toast instead. In both cases it then dismisses the
 * activity's loader after 400 ms.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import com.braderex.topup.model.Installment;

import org.json.JSONArray;
import org.json.JSONObject;

class InstallmentsActivity$1 implements Response.Listener<JSONObject> {
    public final InstallmentsActivity activity;

    public InstallmentsActivity$1(InstallmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        final int initialValue = 0;
        try {
            boolean status = response.getBoolean("status");
            try {
                if (status) {
                    if (response.has("data")) {
                        // Clearing before the loop replaces the list rather than appending to it.
                        // If an element fails to parse, the catch below runs with the list holding
                        // only the rows read so far and the adapter not notified.
                        activity.installments.clear();
                        JSONArray data = response.getJSONArray("data");
                        for (int i = initialValue; i < data.length(); i++) {
                            JSONObject dataObject = data.getJSONObject(i);
                            Installment installment = new Installment();
                            int id = dataObject.getInt("id");
                            installment.setInstallmentID(dataObject.getString("installment_id"));
                            installment.setDate(dataObject.getString("due_date"));
                            // next_pay is read with getInt, so a decimal such as 250.75 is
                            // truncated to 250.
                            installment.setTotal(dataObject.getInt("next_pay"));
                            installment.setStatus(dataObject.getString("status"));

                            activity.installments.add(installment);

                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(activity, "Data not found", Toast.LENGTH_SHORT).show();
                }
                // The dismiss is posted only when the block above finishes without an exception. A
                // missing status field goes to the outer catch and skips it as well.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.loading.dismiss();
                    }
                }, 400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
