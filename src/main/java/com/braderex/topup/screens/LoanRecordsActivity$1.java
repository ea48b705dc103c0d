/*
 * Handles a successful loan-history response. It logs the raw JSON, and when status is true and a
 * data array exists it replaces the activity's records with one LoanRecords per element and
 * notifies the adapter. A false status shows a short toast instead. The loader is then dismissed
 * after 400 ms.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import com.braderex.topup.model.LoanRecords;

import org.json.JSONArray;
import org.json.JSONObject;

class LoanRecordsActivity$1 implements Response.Listener<JSONObject> {
    public final LoanRecordsActivity activity;

    public LoanRecordsActivity$1(LoanRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        final int initialValue = 0;
        try {
            Log.i("@@@", response.toString());
            boolean status = response.getBoolean("status");
            try {
                if (status) {
                    if (response.has("data")) {
                        // Clearing first means each repeated fetch from onResume replaces the list
                        // rather than appending duplicates.
                        activity.records.clear();
                        JSONArray data = response.getJSONArray("data");
                        for (int i = initialValue; i < data.length(); i++) {
                            JSONObject dataObject = data.getJSONObject(i);
                            LoanRecords record = new LoanRecords();
                            // getInt truncates a decimal amount, so 1500.75 is stored as 1500,
                            // while per_installment keeps its fraction as a double.
                            int amount = dataObject.getInt("amount");
                            record.setAmount(amount);
                            record.setInstallments(dataObject.getString("installments"));
                            double perInstallment = dataObject.getDouble("per_installment");
                            record.setPerInstallment(perInstallment);
                            record.setStatus(dataObject.getString("status"));
                            record.setTotalAmount(dataObject.getString("total_amount"));
                            // The paid_installment field is what fills the record's paid amount.
                            record.setPaidAmount(dataObject.getString("paid_installment"));

                            activity.records.add(record);

                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(activity, "Data not found", Toast.LENGTH_SHORT).show();
                }
                // Posted only when the parsing above ends without an exception. A missing field in
                // any element sends control to the catch below, which logs it, and no dismiss is
                // posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.loading.dismiss();
                    }
                }, 400);
            } catch (Exception e) {
                Log.e("@@@", "Error 1 " + e.getMessage());

                e.printStackTrace();
            }
        } catch (Exception e){
            Log.e("@@@", "Error 1 " + e.getMessage());
            e.printStackTrace();
        }
    }
}
