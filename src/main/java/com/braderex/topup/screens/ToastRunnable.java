/*
 * Deferred short toast for several screens, run as a Runnable: mode picks which activity target is
 * cast to before message is shown. Mode 0 is BankTransfer, 1 GroupActivity, 2 MessageActivity, 3
 * MobileBanking, 4 PayBill, 5 Profile, and any other mode Recharge. A target that does not match
 * its mode throws ClassCastException.
 */
package com.braderex.topup.screens;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class ToastRunnable implements Runnable {
    public final String message;
    public final int mode;
    public final AppCompatActivity target;
    public ToastRunnable(AppCompatActivity target, String message, int mode) {
        this.mode=mode;
        this.target = target;
        this.message = message;
    }
    @Override
    public void run() {
        switch (this.mode){
            case 0:
                int dv = BankTransfer.DEFAULT_INDEX;
                Toast.makeText((BankTransfer) this.target, message, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText((GroupActivity) this.target, message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                int iv = MessageActivity.initialValue;
                Toast.makeText((MessageActivity) this.target, message, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                int ic = MobileBanking.DEFAULT_INDEX;
                Toast.makeText((MobileBanking) this.target, message, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                int pv = PayBill.initialValue;
                Toast.makeText((PayBill) this.target, message, Toast.LENGTH_SHORT).show();
                break;
            // Profile also closes its loading dialog and reloads the profile before the toast, so
            // the screen refreshes after the action that produced message.
            case 5:
                ((Profile) this.target).loadingDialog.dismiss();
                ((Profile) this.target).fetchProfile();
                Toast.makeText((Profile) this.target, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                int cv = Recharge.DEFAULT_FLAG;
                Toast.makeText((Recharge) this.target, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
