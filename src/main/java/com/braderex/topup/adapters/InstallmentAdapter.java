/*
 * Lists installment bills from Installment objects in the item_installment layout. Each row shows
 * a bill number, an amount, a last date and a coloured status badge. The labels are fixed English
 * prefixes joined to the model's values, while the badge text and tint come from the status
 * string. The activity supplies both the inflater and the colour state lists.
 */
package com.braderex.topup.adapters;

import androidx.core.content.ContextCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.Installment;
import com.braderex.topup.screens.InstallmentsActivity;

import java.util.ArrayList;

public class InstallmentAdapter extends RecyclerView.Adapter<InstallmentAdapter.ViewHolder> {

    public final ArrayList<Installment> items;
    public final InstallmentsActivity activity;

    public InstallmentAdapter(InstallmentsActivity activity, ArrayList<Installment> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_installment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Installment installment = items.get(position);

        holder.billNoView.setText("Bill No: #" + installment.a);
        holder.amountView.setText("Amount: " + installment.d);
        holder.dateView.setText("Last Date: " + installment.b);

        String status = installment.c;
        // The match is case-sensitive: "paid" shows a green "Paid" badge and "unpaid" shows a red
        // "Pay" badge. "Paid" or any other value changes neither text nor background, so the row
        // keeps whatever its previous item set. A null status throws NullPointerException here,
        // because a switch on a String dereferences it.
        switch (status) {
            case "paid":
                holder.statusView.setText("Paid");
                holder.statusView.setBackgroundResource(R.drawable.badge_background);
                holder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.green));
                break;
            case "unpaid":
                holder.statusView.setText("Pay");
                holder.statusView.setBackgroundResource(R.drawable.badge_background);
                holder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.red));
                break;
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All four views are looked up once in the constructor, so onBindViewHolder only sets text
         * and styling.
         */
        public final TextView billNoView, amountView, dateView, statusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            billNoView = itemView.findViewById(R.id.billNo);
            amountView = itemView.findViewById(R.id.installmentAmount);
            dateView = itemView.findViewById(R.id.senderNameText);
            statusView = itemView.findViewById(R.id.installmentStatus);
        }
    }
}
