package com.braderex.topup.screens;

import android.os.Handler;

import com.android.volley.Response;
import com.braderex.topup.model.PayBillModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Biller list handler. A true status refills bills in place and refreshes the adapter; a false
 * status leaves the list unchanged. Either way DismissRunnable 9 closes the loading dialog 100 ms
 * later.
 */
class PayBill$3 implements Response.Listener<JSONObject> {

  public final PayBill activity;

  public PayBill$3(PayBill activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject response) {
    try {
      if (response.getBoolean("status")) {
        // Cleared only on a true status, so a failed reply keeps the billers already shown.
        this.activity.bills.clear();
        JSONArray data = response.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
          JSONObject item = data.getJSONObject(i);
          PayBillModel bill = new PayBillModel();
          bill.name = item.getString("name");
          bill.logo = item.getString("logo");
          this.activity.bills.add(bill);
        }
        // The adapter holds this same list, so one refresh after the loop shows every row.
        this.activity.adapter.notifyDataSetChanged();
      }
      new Handler().postDelayed(new DismissRunnable(9, this), 100);
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
  }
}
