/*
 * Dialog button handler that closes the app: finishAffinity finishes this activity and the ones
 * below it in its task, and System.exit(0) then ends the process.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.braderex.topup.MainActivity;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int code = MainActivity.defaultCode;
        this.activity.finishAffinity();
        System.exit(0);
    }
}
