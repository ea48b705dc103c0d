/*
 * Runs at the end of a 300 ms fade-out to swap registration panels: step 0 replaces the phone
 * panel with the account-type panel, and any other step replaces the name panel with the phone
 * panel.
 */
package com.braderex.topup.auth;

import android.view.View;

public final class RegisterFadeRunnable implements Runnable {

    public final int step;
    public final RegisterActivity activity;

    public RegisterFadeRunnable(RegisterActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                RegisterActivity registerActivity = activity;
                registerActivity.phoneLayout.setVisibility(View.GONE);
                // Alpha is set to 0 before the panel becomes visible, so it does not flash at full
                // opacity before fading in over 300 ms.
                registerActivity.typeLayout.setAlpha(0f);
                registerActivity.typeLayout.setVisibility(View.VISIBLE);
                registerActivity.typeLayout.animate().alpha(1f).setDuration(300).start();
                break;
            default:
                RegisterActivity registerScreen = activity;
                registerScreen.nameLayout.setVisibility(View.GONE);
                registerScreen.phoneLayout.setAlpha(0f);
                registerScreen.phoneLayout.setVisibility(View.VISIBLE);
                registerScreen.phoneLayout.animate().alpha(1f).setDuration(300).start();
        }
    }
}
