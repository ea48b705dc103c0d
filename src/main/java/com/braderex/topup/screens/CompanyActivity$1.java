/*
 * Applies the company-info reply to CompanyActivity. When "status" is true it reads three strings
 * from "data" and loads two image URLs into the activity's image views with Glide. It tags each
 * view with the URL loaded into it, so a tap can open that image in a dialog, and renders
 * "about_company" as HTML. Whatever the status, a DismissRunnable is posted 100 ms later.
 */
package com.braderex.topup.screens;

import android.os.Handler;
import android.text.Html;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyActivity$1 implements Response.Listener<JSONObject> {
    public final CompanyActivity activity;

    public CompanyActivity$1(CompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
        if (response.getBoolean("status")) {
            JSONObject data = response.getJSONObject("data");
            String license = data.getString("trade_license");
            String certificate = data.getString("certificate");
            String about = data.getString("about_company");
            Glide.with(this.activity).load(license).into(this.activity.certificateView);
            Glide.with(this.activity).load(certificate).into(this.activity.licenseView);
            this.activity.certificateView.setTag(license);
            this.activity.licenseView.setTag(certificate);
            // FROM_HTML_MODE_LEGACY uses the legacy conversion, which separates block elements
            // with blank lines.
            this.activity.aboutView.setText(Html.fromHtml(about, Html.FROM_HTML_MODE_LEGACY));
        }
            new Handler().postDelayed(new DismissRunnable(2, this), 100L);
        } catch (JSONException e) {
            // A missing key makes getString throw. An incomplete "data" object therefore ends
            // here, and no dismissal is scheduled.
            throw new RuntimeException(e);
        }
    }
}
