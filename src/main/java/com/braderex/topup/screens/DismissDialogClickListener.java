/*
 * Dismisses the dialog whose button was pressed. Mode 0 and every other mode do the same thing, so
 * mode has no effect on the result.
 */
package com.braderex.topup.screens;

import android.content.DialogInterface;

import com.braderex.topup.MainActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public DismissDialogClickListener(int mode) {
        this.mode=mode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.mode){
            case 0:
                int iv = CompanyActivity.defaultCode;
                dialog.dismiss();
                break;
            default:
                int df = MainActivity.defaultCode;
                dialog.dismiss();
                break;
        }
    }
}
