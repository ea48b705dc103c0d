/*
 * Click listener for PayBill's preset amount buttons. Kinds 0 to 3 pass the tapped preset view
 * first, the other three after it, and the amount text to selectAmount. Any other kind finishes
 * the activity.
 */
package com.braderex.topup.screens;

import android.view.View;

public final class PresetAmountListener implements View.OnClickListener {
  public final int kind;
  public final PayBill bill;

  public PresetAmountListener(PayBill bill, int kind) {
    this.kind = kind;
    this.bill = bill;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      case 0: {
        PayBill this_ = bill;
        // Example: kind 2 passes amount10000 first together with "10000"; the order of the
        // remaining three views differs from kind to kind.
        this_.selectAmount(this_.amount500, this_.amount5000, this_.amount10000, this_.amount25000, "500");
        break;
      }
      case 1: {
        PayBill this_ = bill;
        this_.selectAmount(this_.amount5000, this_.amount500, this_.amount10000, this_.amount25000, "5000");
        break;
      }
      case 2: {
        PayBill this_ = bill;
        this_.selectAmount(this_.amount10000, this_.amount5000, this_.amount500, this_.amount25000, "10000");
        break;
      }
      case 3: {
        PayBill this_ = bill;
        this_.selectAmount(this_.amount25000, this_.amount5000, this_.amount10000, this_.amount500, "25000");
        break;
      }
      default: {
        // Any kind other than 0 to 3 closes the PayBill activity.
        bill.finish();
        break;
      }
    }
  }
}
