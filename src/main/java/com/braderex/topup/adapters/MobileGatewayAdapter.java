/*
 * Lists payment gateways from MobileGateway objects in the item_gateway layout, each with a
 * Glide-loaded logo, the name, the sending type and the number. Tapping a row builds a
 * ModelClickListener from this adapter, the row's gateway and the code 3. The OnGatewayOneMethod
 * callback given at construction is kept in a public final field.
 */
package com.braderex.topup.adapters;

import listeners.ModelClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.model.MobileGateway;

import java.util.ArrayList;

public class MobileGatewayAdapter extends RecyclerView.Adapter<MobileGatewayAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<MobileGateway> gateways;
    public final OnGatewayOneMethod listener;

    /**
     * The callback receives the chosen MobileGateway object itself, not its position in the list.
     */
    public interface OnGatewayOneMethod {
        void onGatewaySelected(MobileGateway item);
    }

    public MobileGatewayAdapter(Context context, ArrayList<MobileGateway> gateways, OnGatewayOneMethod listener) {
        this.context = context;
        this.gateways = gateways;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_gateway, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MobileGateway gateway = gateways.get(position);

        // Load icon using Glide
        Glide.with(context)
                .load(gateway.logo)
                .into(holder.logoView);

        holder.nameView.setText(gateway.name);
        // The description and subtitle views show sendingType and number; the model has no
        // separate description or subtitle values.
        holder.descriptionView.setText(gateway.sendingType);
        holder.subtitleView.setText(gateway.number);

        // Handle click action
        holder.itemView.setOnClickListener(new ModelClickListener(this,gateway, 3));
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView descriptionView;
        public final TextView subtitleView;
        public final ImageView logoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once in the holder constructor, so binding only sets values.
            nameView = itemView.findViewById(R.id.txn_name);
            descriptionView = itemView.findViewById(R.id.txn_description);
            subtitleView = itemView.findViewById(R.id.txn_subtitle);
            logoView = itemView.findViewById(R.id.gatewayIcon);
        }
    }
}
