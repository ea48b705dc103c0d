/*
 * Handles the selfie screen's buttons by action code: 0 asks for camera permission through Dexter,
 * 1 clears the current photo and reopens the source chooser, 2 closes the screen, and any other
 * code continues to PIN input. Continuing requires activity.selfie to be set, and it is passed on
 * together with the registration details.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;

public final class SelfieClickListener implements View.OnClickListener {

    public final int action;
    public final SelfieActivity activity;

    public SelfieClickListener(SelfieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SelfieActivity activity = this.activity;
        switch (action) {
            case 0:
                // check() shows the permission prompt when needed and reports the result to
                // SelfieActivity.PermissionListener.
                Dexter.withContext(activity)
                        .withPermission("android.permission.CAMERA")
                        .withListener(new SelfieActivity.PermissionListener(activity))
                        .check();
                break;
            case 1:
                activity.selfiePreview.setVisibility(View.GONE);
                activity.retakeButton.setVisibility(View.GONE);
                activity.captureButton.setText("\u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09c1\u09a8");
                // Clearing selfie makes the continue button refuse until a new photo is taken or
                // picked.
                activity.selfie = null;
                activity.showImageSourceDialog();
                break;
            case 2:
                activity.finish();
                break;
            default:
                if (activity.selfie == null) {
                    Toast.makeText(activity,
                            "\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09c1\u09a8",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Email is forwarded alongside the other details, and finishing removes this
                    // screen from the back stack.
                    activity.startActivity(new Intent(activity, PinInputActivity.class)
                            .putExtra("name", activity.name)
                            .putExtra("email", activity.email)
                            .putExtra("country", activity.country)
                            .putExtra("phone", activity.phone)
                            .putExtra("type", activity.type)
                            .putExtra("selfie", activity.selfie));
                    activity.finish();
                }
        }
    }
}
