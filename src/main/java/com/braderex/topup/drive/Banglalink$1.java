/*
 * A click listener for the host fragment's DriveAdapter: each click shows the host's purchase
 * dialog and then binds the package found at the clicked position of the passed list.
 */
package com.braderex.topup.drive;

import com.braderex.topup.adapters.DriveAdapter;

import java.util.ArrayList;

class Banglalink$1 implements DriveAdapter.OnDriveClick {
    public final Banglalink host;

    public Banglalink$1(Banglalink host) {
        this.host = host;
    }

    @Override
    public final void onDriveClick(ArrayList list, int position) {
        Banglalink host = this.host;
        // Showing comes first, so the package is bound into a dialog already on screen.
        host.purchaseDialog.show();
        host.purchaseDialog.bindPackage(list, position);
    }
}
