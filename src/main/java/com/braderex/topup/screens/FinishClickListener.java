/*
 * Close button handler shared by several screens: mode picks which activity target is cast to and
 * finished. Modes 0 to 6 finish AddMoney, ChatActivity, DrivePackage, History,
 * InstallmentsActivity, LoanRecordsActivity or NotificationActivity respectively. Any other mode
 * expects a PurchaseConfirmActivity and opens MainActivity before closing it. A target that does
 * not match its mode throws ClassCastException.
 */
package com.braderex.topup.screens;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.braderex.topup.MainActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity target;
    public FinishClickListener(AppCompatActivity target,int mode) {
        this.mode=mode;
        this.target = target;
    }
    @Override
    public void onClick(View v) {
        // Only the cast depends on mode; each branch makes the same finish call.
        switch (this.mode){
            case 0:
                int index = AddMoney.DEFAULT_INDEX;
                ((AddMoney) this.target).finish();
                break;
            case 1:
                int iv = ChatActivity.defaultCode;
                ((ChatActivity) this.target).finish();
                break;
            case 2:
                int cv = DrivePackage.defaultCode;
                ((DrivePackage) this.target).finish();
                break;
            case 3:
                ((History) this.target).finish();
                break;
            case 4:
                int iv1 = InstallmentsActivity.initialValue;
                ((InstallmentsActivity) this.target).finish();
                break;
            case 5:
                int lr = LoanRecordsActivity.initialValue;
                ((LoanRecordsActivity) this.target).finish();
                break;
            case 6:
                int nv = NotificationActivity.defaultCode;
                ((NotificationActivity) this.target).finish();
                break;
            default:
                int df = PurchaseConfirmActivity.DEFAULT_FLAG;
                // MainActivity is started before the confirm screen finishes, so the launch uses a
                // context that is still alive.
                Intent i = new Intent( (PurchaseConfirmActivity) this.target, MainActivity.class);
                ((PurchaseConfirmActivity) this.target).startActivity(i);
                ((PurchaseConfirmActivity) this.target).finish();
                break;
        }
    }
}
