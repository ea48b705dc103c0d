package com.braderex.topup.screens;

import android.os.Handler;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service list handler. It picks the screen's service: the one named by the "name" extra, else the
 * one whose logo is the "logo" extra, else the first. It shows its name and logo, then closes the
 * progress dialog 100 ms later.
 */
class MobileBanking$2 implements Response.Listener<JSONObject> {

  public final MobileBanking activity;

  public MobileBanking$2(MobileBanking activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject response) {
    JSONArray data = response.optJSONArray("data");
    // A false status, a missing "data" or an empty list changes no view, but the dialog still
    // closes below.
    if (response.optBoolean("status") && data != null && data.length() > 0) {
      JSONObject chosen = data.optJSONObject(0);
      for (int i = 0; i < data.length(); i++) {
        JSONObject service = data.optJSONObject(i);
        // A null bankName becomes "null" through String.valueOf, so only the logo test can match;
        // with no match the first entry stays chosen.
        if (service.optString("name").equalsIgnoreCase(String.valueOf(activity.bankName))
            || (activity.bankName == null && service.optString("logo").equals(activity.bankLogo))) {
          chosen = service;
          break;
        }
      }
      // The match ignored case, so the server's spelling replaces the one from the extra.
      activity.bankName = chosen.optString("name");
      activity.bankNameText.setText(activity.bankName);
      // Glide refuses a destroyed activity, as when the user left before the reply.
      if (!activity.isDestroyed()) {
        Glide.with(activity).load(chosen.optString("logo")).into(activity.bankLogoView);
      }
    }
    new Handler().postDelayed(new DismissDialogRunnable2(activity, 0), 100);
  }
}
