/*
 * Runnable that dismisses PayBill's loading dialog when run; both branches do the same thing, so
 * kind has no effect.
 */
package com.braderex.topup.screens;

public final class PayBillDismissRunnable implements Runnable {
  public final int kind;
  public final PayBill bill;

  public PayBillDismissRunnable(PayBill bill, int kind) {
    this.kind = kind;
    this.bill = bill;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        bill.loading.dismiss();
        break;
      default:
        bill.loading.dismiss();
        break;
    }
  }
}
