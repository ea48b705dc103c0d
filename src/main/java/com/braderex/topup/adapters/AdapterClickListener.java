/*
 * Routes a row tap to one of two adapters, chosen by the viewType fixed at construction. Type 0
 * opens MessageActivity for the tapped user, and any other type passes the tap to the
 * DriveAdapter's listener along with its full list.
 */
package com.braderex.topup.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.model.Users;
import com.braderex.topup.screens.MessageActivity;

public final class AdapterClickListener implements View.OnClickListener {

    public final int viewType;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        switch (this.viewType) {

            // The adapter must be an AdminAdapter whose items hold Users at this position; any
            // other adapter throws ClassCastException here.
            case 0:

                AdminAdapter messageAdapter = (AdminAdapter) adapter;

                Context context = messageAdapter.activity;

                Intent intent = new Intent(context, MessageActivity.class)
                        .putExtra("name", "এজেন্ট")
                        .putExtra("id", ((Users) messageAdapter.items.get(position)).id);

                context.startActivity(intent);

                break;

            default:

                // Every non-zero viewType lands here, so the adapter must be a DriveAdapter.
                DriveAdapter driveAdapter = (DriveAdapter) adapter;

                driveAdapter.listener.onDriveClick(driveAdapter.drives, position);

                break;
        }

    }

}
