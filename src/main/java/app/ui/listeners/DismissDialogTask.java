/*
 * Runnable, posted with a Handler delay, that dismisses MainActivity's loading dialog when it
 * runs; both mode values lead to the same dismissal.
 */
package app.ui.listeners;

import com.braderex.topup.MainActivity;

public final class DismissDialogTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public DismissDialogTask(MainActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.loadingDialog.dismiss();
                return;
            default:
                this.activity.loadingDialog.dismiss();
                return;
        }
    }
}
