/*
 * Closes BankTransfer's loading dialog when run; BankTransferResponseHandler posts it 100 ms after
 * an error. Both mode branches dismiss the same dialog.
 */
package com.braderex.topup.screens;

public final class DismissDialogRunnable implements Runnable {
    public final int mode;
    public final BankTransfer transfer;
    public DismissDialogRunnable(BankTransfer transfer, int mode) {
        this.mode=mode;
        this.transfer = transfer;
    }
    @Override
    public void run() {
        switch (this.mode){
            case 0:
                transfer.loading.dismiss();
                break;
            default:
                transfer.loading.dismiss();
                break;
        }
    }
}
