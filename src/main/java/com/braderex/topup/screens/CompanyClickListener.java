/*
 * Handles three buttons of CompanyActivity: mode 0 finishes it, mode 1 opens the license image and
 * any other mode opens the certificate image.
 */
package com.braderex.topup.screens;

import android.view.View;

public final class CompanyClickListener implements View.OnClickListener {
    public final int mode;
    public final CompanyActivity activity;
    public CompanyClickListener(CompanyActivity ch, int mode) {
        this.mode=mode;
        this.activity = ch;
    }
    @Override
    public void onClick(View v) {
        switch (this.mode){
            case 0:
                int iv = CompanyActivity.defaultCode;
                this.activity.finish();
                break;
            case 1:
                // The value passed to showImageDialog is the view's tag. It must be a String or
                // null, or the cast throws ClassCastException.
                this.activity.showImageDialog((String) activity.licenseView.getTag());
                break;
            default:
                this.activity.showImageDialog((String) activity.certificateView.getTag());
                break;
        }
    }
}
