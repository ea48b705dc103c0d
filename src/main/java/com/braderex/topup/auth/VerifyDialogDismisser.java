/*
 * A Runnable that dismisses the messageDialog of the VerifyActivity it holds when it runs; the
 * mode value selects a switch branch, and every branch performs that same dismissal.
 */
package com.braderex.topup.auth;

public final class VerifyDialogDismisser implements Runnable {
    public final int mode;
    public final VerifyActivity activity;

    public VerifyDialogDismisser(VerifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any mode value other than 0 falls to the default branch, so even negative or unexpected
        // modes still dismiss the dialog.
        switch (this.mode) {
            case 0:
                this.activity.messageDialog.dismiss();
                return;
            default:
                this.activity.messageDialog.dismiss();
                return;
        }
    }
}
