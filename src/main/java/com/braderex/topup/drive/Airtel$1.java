/*
 * A click listener handed to the host fragment's DriveAdapter: on each click it shows the host's
 * purchase dialog and then binds the package at the given position in the given list.
 */
package com.braderex.topup.drive;

import com.braderex.topup.adapters.DriveAdapter;

import java.util.ArrayList;

class Airtel$1 implements DriveAdapter.OnDriveClick {
    public final Airtel host;

    public Airtel$1(Airtel host) {
        this.host = host;
    }

    @Override
    public final void onDriveClick(ArrayList list, int position) {
        Airtel host = this.host;
        // The dialog is shown before the package is bound, so binding fills a dialog that is
        // already visible.
        host.purchaseDialog.show();
        host.purchaseDialog.bindPackage(list, position);
    }
}
