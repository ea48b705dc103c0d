/*
 * Closes one screen's loading dialog when run, so the close can be posted to a Handler and
 * delayed. The kind code decides two things: which type target is cast to, and whether the dialog
 * is reached through a host field (kinds 0 to 3) or directly (kinds 4 to 6).
 */
package com.braderex.topup.drive;

public final class DismissRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DismissRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                ((Airtel$2) this.target).host.loadingDialog.dismiss();
                break;

            case 1:
                ((Banglalink$2) this.target).host.loadingDialog.dismiss();
                break;
            case 2:
                ((Grammen$2) this.target).host.loadingDialog.dismiss();
                break;
            case 3:
                ((Robi$2) this.target).host.loadingDialog.dismiss();
                break;

            case 4:
                ((Airtel) this.target).loadingDialog.dismiss();
                break;
            case 5:
                ((Banglalink) this.target).loadingDialog.dismiss();
                break;
            case 6:
                ((Grammen) this.target).loadingDialog.dismiss();
                break;
            // Any kind outside 0 to 6 lands here, including the 7 that ResponseErrorHandler posts,
            // and treats target as Robi; a target of another type throws ClassCastException.
            default:
                ((Robi) this.target).loadingDialog.dismiss();
                break;
        }
    }
}
