/*
 * Fills BankTransfer's bank list from a successful response, then schedules a DismissRunnable
 * after a short delay.
 */
package com.braderex.topup.screens;

import android.os.Handler;

import com.braderex.topup.model.Bank;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class BankTransfer$2 implements Response.Listener<JSONObject> {

  public final BankTransfer transfer;

  public BankTransfer$2(BankTransfer transfer) {
    this.transfer = transfer;
  }

  @Override
  public final void onResponse(JSONObject response) {
    try {
      // A false status leaves the list as it was, but the delayed runnable below is still posted.
      if (response.getBoolean("status")) {
        // Cleared first, so the reload that runs on every onResume replaces the rows instead of
        // duplicating them.
        this.transfer.banks.clear();

        JSONArray data = response.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
          JSONObject bank = data.getJSONObject(i);
          Bank bank_ = new Bank();
          // "id" must still be present and an integer, otherwise getInt throws and the whole
          // response fails.
          bank.getInt("id");
          bank_.name = (bank.getString("name"));
          bank_.logo = (bank.getString("logo"));
          this.transfer.banks.add(bank_);
        }

        this.transfer.bankAdapter.notifyDataSetChanged();
      }
      // The no-argument Handler binds to the current thread's Looper, and Volley delivers
      // responses on the main thread, so the runnable runs there after 100 ms. An exception above
      // skips this step.
      Handler handler = new Handler();
      handler.postDelayed(
        new DismissRunnable(0, this),
        100
      );
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
  }
}
