/*
 * Drives the step-by-step registration screen, with one action code per button: 0 closes it, 1
 * accepts the name, 2 accepts the phone, 3 and 4 pick the user or retailer account type, and any
 * other code moves on to the selfie screen. The name and phone steps validate the input, store it
 * on the activity, hide the keyboard, fade out the current panel with a RegisterFadeRunnable that
 * reveals the next one, and play a sound. The last step forwards everything collected to
 * SelfieActivity and finishes this activity, so back does not return here.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.braderex.topup.extras.Helper;

import B.EditTextUtil;

public final class RegisterClickListener implements View.OnClickListener {

    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RegisterActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                String name = EditTextUtil.textOf(activity.nameInput);
                if (name.isEmpty()) {
                    activity.nameInput.setError("\u0986\u09aa\u09a8\u09be\u09b0 \u09a8\u09be\u09ae \u09b2\u09bf\u0996\u09c1\u09a8");
                    activity.nameInput.requestFocus();
                } else {
                    // The value is saved before the fade starts, because the final step reads
                    // activity.name when it builds the intent.
                    activity.name = name;
                    Helper.hideKeyboard(activity);
                    // Fade step 1 hides the name panel and fades in the phone panel once this 300
                    // ms fade-out ends.
                    activity.nameLayout.animate().alpha(0f).setDuration(300).withEndAction(new RegisterFadeRunnable(activity, 1)).start();
                    // The previous player is released before a new one is created, so only one
                    // sound plays at a time and its resources are freed; create returns null if
                    // the sound cannot be loaded, hence the null check before start.
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                    }
                    activity.mediaPlayer = MediaPlayer.create(activity, 2131951655);
                    MediaPlayer player = activity.mediaPlayer;
                    if (player != null) {
                        player.start();
                    }
                }
                break;
            case 2:
                String phoneName = EditTextUtil.textOf(activity.phoneInput);
                // Country is checked before the phone text, so an empty phone with no country
                // chosen shows only the country toast.
                if (activity.country == null) {
                    Toast.makeText(activity,
                            "\u0986\u09aa\u09a8\u09be\u09b0 \u09a6\u09c7\u09b6 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8",
                            Toast.LENGTH_SHORT).show();
                } else if (phoneName.isEmpty()) {
                    activity.phoneInput.setError("\u0986\u09aa\u09a8\u09be\u09b0 \u09b8\u09a0\u09bf\u0995 \u09ab\u09cb\u09a8 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8");
                    activity.phoneInput.requestFocus();
                } else {
                    activity.phone = phoneName;
                    Helper.hideKeyboard(activity);
                    // Fade step 0 hides the phone panel and reveals the account-type panel.
                    activity.phoneLayout.animate().alpha(0f).setDuration(300).withEndAction(new RegisterFadeRunnable(activity, 0)).start();
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.release();
                    }
                    activity.mediaPlayer = MediaPlayer.create(activity, 2131951664);
                    MediaPlayer player = activity.mediaPlayer;
                    if (player != null) {
                        player.start();
                    }
                }
                break;
            case 3:
                // The two options are kept mutually exclusive by hand, and once setChecked(true)
                // has run, the isChecked test holds, so accountType becomes user.
                activity.userOption.setChecked(true);
                activity.retailerOption.setChecked(false);
                if (activity.userOption.isChecked()) {
                    activity.accountType = "user";
                }
                break;
            case 4:
                activity.retailerOption.setChecked(true);
                activity.userOption.setChecked(false);
                if (activity.retailerOption.isChecked()) {
                    activity.accountType = "retailer";
                }
                break;
            default:
                // accountType stays null until option 3 or 4 is tapped, which blocks moving on to
                // the selfie screen.
                if (activity.accountType == null) {
                    Toast.makeText(activity,
                            "\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Helper.hideKeyboard(activity);
                    Intent intent = new Intent(activity, SelfieActivity.class);
                    intent.putExtra("name", activity.name);
                    intent.putExtra("country", activity.country);
                    intent.putExtra("phone", activity.phone);
                    intent.putExtra("type", activity.accountType);
                    activity.startActivity(intent);
                    activity.finish();
                }
        }
    }
}
