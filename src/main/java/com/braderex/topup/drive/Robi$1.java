/*
 * A click listener for the host fragment's DriveAdapter: on each click it shows the host's
 * purchase dialog and binds the package at the clicked position of the passed list.
 */
package com.braderex.topup.drive;

import com.braderex.topup.adapters.DriveAdapter;

import java.util.ArrayList;

class Robi$1 implements DriveAdapter.OnDriveClick {
    public final Robi host;

    public Robi$1(Robi host) {
        this.host = host;
    }

    @Override
    public final void onDriveClick(ArrayList list, int position) {
        Robi host = this.host;
        // The dialog is shown first, then the package is bound into it.
        host.purchaseDialog.show();
        host.purchaseDialog.bindPackage(list, position);
    }
}
