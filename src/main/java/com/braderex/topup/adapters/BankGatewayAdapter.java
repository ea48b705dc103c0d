/*
 * Binds the list passed in to item_bank_gateway rows and passes taps to the OnGatewayTwoMethod
 * given at construction. The adapter keeps no selection and sends no request. Each bind reads the
 * list by index, and getItemCount reads its size, so the caller must notify the adapter after
 * changing the list.
 */
package com.braderex.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.model.BankGateway;

import java.util.ArrayList;

/**
 * Bank gateway rows: logo, name and country. A tap hands the bank to the listener.
 */
public class BankGatewayAdapter extends RecyclerView.Adapter<BankGatewayAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<BankGateway> gateways;
    public final OnGatewayTwoMethod listener;

    public interface OnGatewayTwoMethod {
        /**
         * Receives the whole BankGateway of the tapped row, not its position.
         */
        void onGatewayClick(BankGateway gateway);
    }

    public BankGatewayAdapter(Context context, ArrayList<BankGateway> gateways, OnGatewayTwoMethod listener) {
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank_gateway, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click lambda captures this entry, so a tap reports the gateway bound to the row
        // rather than looking one up by position.
        final BankGateway gateway = gateways.get(position);
        // Glide loads the logo URL asynchronously into the recycled view, replacing whatever that
        // row showed before.
        Glide.with(context).load(gateway.logo).into(holder.logoView);
        holder.nameView.setText(gateway.name);
        holder.countryView.setText(gateway.country);
        holder.itemView.setOnClickListener(v -> listener.onGatewayClick(gateway));
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;
        public final TextView countryView;

        public ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.bank_logo);
            nameView = itemView.findViewById(R.id.bank_name);
            countryView = itemView.findViewById(R.id.bank_country);
        }
    }
}
