/*
 * Starts the image source chosen in a two-item dialog: item 0 opens the camera and item 1 opens
 * the gallery picker, with request codes 101 and 102 to tell the two results apart; any other
 * index does nothing.
 */
package com.braderex.topup.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public final class SelfieSourceDialogListener implements DialogInterface.OnClickListener {

    public final SelfieActivity activity;

    public SelfieSourceDialogListener(SelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SelfieActivity activity = this.activity;
        if (which == 0) {
            activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 101);
        } else if (which == 1) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
        }
    }
}
