/*
 * One click listener serves several controls of AddBalanceActivity and picks its behaviour from
 * the action code fixed at construction. Code 0 builds a bottom sheet that lists mobile gateways
 * in a three-column grid, backed by a fresh Volley request to the activity's gatewayUrl, and
 * routes gateway picks and request failures to GatewaySelectionHandler. Codes 1 and 2 open the
 * bank and card add-money screens. Code 3 opens chat and closes the activity. Any other code shows
 * the cash policy notice. Code 0 overwrites activity.gateways and activity.adapter on every tap.
 */
package com.braderex.topup.screens;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.braderex.topup.R;
import com.braderex.topup.adapters.MobileGatewayAdapter;
import com.braderex.topup.addmoney.AllBanksActivity;
import com.braderex.topup.addmoney.CardToAddMoneyActivity;
import com.braderex.topup.model.MobileGateway;

import java.util.ArrayList;

public final class AddBalanceActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 each have their own case, and every other value falls
     * through to the notice dialog.
     */
    public final int action;
    public final AddBalanceActivity activity;

    public AddBalanceActionListener(AddBalanceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AddBalanceActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = AddBalanceActivity.DEFAULT_INDEX;
                activity.getClass();
                // The sheet layout is inflated with no parent, so the BottomSheetDialog becomes
                // its container once setContentView runs.
                View popView = LayoutInflater.from(activity).inflate(R.layout.bottom_menu_pop, null);
                BottomSheetDialog mobile_banking = new BottomSheetDialog(activity);

                mobile_banking.setContentView(popView);

                RecyclerView menuPopRv = (RecyclerView) popView.findViewById(R.id.menu_pop_rv);
                menuPopRv.setLayoutManager(new LinearLayoutManager(activity));

                // A new list and adapter are made on each tap, so gateways from an earlier opening
                // are not carried over. The adapter and activity.gateways hold the same list
                // reference.
                activity.gateways = new ArrayList<MobileGateway>();
                activity.adapter = new MobileGatewayAdapter(
                        activity,
                        activity.gateways,
                        new GatewaySelectionHandler(activity)
                );

                // The request gets AddBalanceActivity$1 as its success listener and its own
                // GatewaySelectionHandler instance as its error listener, so failed loads surface
                // as toasts or the session dialog.
                JsonObjectRequest listObjectRequest = new AddBalanceActivity$2(
                        activity,
                        activity.gatewayUrl,
                        new AddBalanceActivity$1(activity),
                        new GatewaySelectionHandler(activity)
                );
                // Caching is disabled on the request, and the queue's cache is cleared after
                // adding, so each opening asks the server again.
                listObjectRequest.setShouldCache(false);
                // A new RequestQueue is created for every tap and is not kept anywhere.
                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                requestQueue.add(listObjectRequest);
                requestQueue.getCache().clear();
                // This grid manager replaces the linear one set above, so the list lays out three
                // gateways per row.
                menuPopRv.setLayoutManager(new GridLayoutManager(activity, 3));
                menuPopRv.setItemViewCacheSize(13);
                menuPopRv.setAdapter(activity.adapter);
                // The sheet is shown without waiting for the request, which runs asynchronously on
                // the queue.
                mobile_banking.show();
                break;
            case 1:
                int i2 = AddBalanceActivity.DEFAULT_INDEX;
                activity.getClass();
                activity.startActivity(new Intent(activity, AllBanksActivity.class));
                break;
            case 2:
                int i3 = AddBalanceActivity.DEFAULT_INDEX;
                activity.getClass();
                activity.startActivity(new Intent(activity, CardToAddMoneyActivity.class));
                break;
            case 3:
                int i4 = AddBalanceActivity.DEFAULT_INDEX;
                activity.getClass();
                activity.startActivity(new Intent(activity, ChatActivity.class));
                // Finishing here removes the add-balance screen from the back stack, so Back from
                // chat does not return to it. Cases 1 and 2 keep it.
                activity.finish();
                break;
            default:
                // The dialog is shown first and then filled with a fixed Bengali title and the
                // "notice" extra that launched this activity. If that extra is absent, the message
                // is null.
                activity.responseMsg.show();
                activity.responseMsg.setMessages("ক্যাশ লেনদেন নীতিমালা", activity.getIntent().getStringExtra("notice"));
                activity.responseMsg.bindDismissButton();
                break;
        }
    }
}
