/*
 * Runnable that dismisses the progress dialog of the given MobileBanking screen; kind 1 and every
 * other kind end in the same dismiss call.
 */
package com.braderex.topup.screens;

public final class DismissDialogRunnable2 implements Runnable {
    public final int kind;
    public final MobileBanking banking;

    public DismissDialogRunnable2(MobileBanking banking, int kind) { this.kind = kind; this.banking = banking; }

    @Override
    public final void run() {
        switch (kind) {
            case 1 -> handleBank();
            default -> handleDialog();
        }
    }

    private void handleDialog() {
        banking.progressDialog.dismiss();
    }

    private void handleBank() {
        banking.progressDialog.dismiss();
    }

}
