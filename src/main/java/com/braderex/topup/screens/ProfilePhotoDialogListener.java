/*
 * Answers the photo source chooser built by ProfileActionListener: item 0 starts the camera
 * capture intent and item 1 the gallery picker, each with its own request code so Profile can tell
 * the results apart.
 */
package com.braderex.topup.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public final class ProfilePhotoDialogListener implements DialogInterface.OnClickListener {
    public final Profile profile;

    public ProfilePhotoDialogListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int u = Profile.DEFAULT_FLAG;
        Profile profile = this.profile;
        profile.getClass();
        // Any other index starts nothing.
        if (which == 0) {
            profile.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 101);
        } else if (which == 1) {
            profile.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
        }
    }
}
