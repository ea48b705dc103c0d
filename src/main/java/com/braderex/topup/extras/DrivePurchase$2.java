/*
 * Fills the purchase dialog's header from the balance response: the balance, a greeting with the
 * user's name, and the profile picture loaded with Glide.
 */
package com.braderex.topup.extras;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.braderex.topup.R;

class DrivePurchase$2 implements Response.Listener<JSONObject> {
    public final DrivePurchase purchase;
    public final TextView nameView;
    public final TextView balanceView;
    public final CircleImageView profileImage;

    public DrivePurchase$2(DrivePurchase purchase, TextView balanceView, TextView nameView, CircleImageView profileImage) {
        this.purchase = purchase;
        this.balanceView = balanceView;
        this.nameView = nameView;
        this.profileImage = profileImage;

    }

    @Override
    public final void onResponse(JSONObject response) {
        try {

            // When status is false no view is updated, so the views keep their layout text.
            if (response.getBoolean("status")) {

                JSONObject data = response.getJSONObject("data");

                // The balance is shown as Java's double text, e.g. a balance of 250 appears as
                // "250.0".
                this.balanceView.setText(data.getDouble("balance") + "");
                this.nameView.setText("\uD83D\uDC4B Hello, " + data.getString("name"));

                // The placeholder drawable stays in the image view until Glide finishes loading
                // the profile URL.
                Glide.with(purchase.getContext()).load(data.getString("profile"))
                        .placeholder(R.drawable.avatar_placeholder).into(this.profileImage);
            }

        } catch (JSONException e) {
            // A missing key or wrong type inside a true-status response is rethrown unchecked
            // rather than handled.
            throw new RuntimeException(e);
        }

    }
}
