/*
 * Shows mobile operators as selectable chips in the item_country layout, each with a Glide-loaded
 * logo and a name. The row whose position equals selectedPosition is highlighted. Tapping a row
 * hands this adapter, the row's holder, its Operator and the code 1 to an
 * OperatorOrLogoutClickListener. The selection lives only in the public selectedPosition field.
 * Changing that field repaints nothing by itself, because the highlight is applied only when a row
 * is bound.
 */
package com.braderex.topup.adapters;

import androidx.core.content.ContextCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.extras.OperatorOrLogoutClickListener;
import com.braderex.topup.model.Operator;
import com.braderex.topup.screens.RechargeErrorListener;
import com.braderex.topup.screens.Recharge;

import java.util.ArrayList;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.ViewHolder> {

    public final ArrayList<Operator> operators;
    public final RechargeErrorListener listener;
    public final Recharge activity;

    /**
     * This starts at RecyclerView.NO_POSITION (-1), which matches no row, so nothing is
     * highlighted until a value is assigned.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public interface OnOperatorClick {

    }

    public OperatorAdapter(Recharge activity, ArrayList<Operator> operators, RechargeErrorListener listener) {
        this.activity = activity;
        this.operators = operators;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Operator op = operators.get(position);
        holder.nameView.setText(op.b);

        Glide.with(activity).load(op.a).into(holder.logoView);

        // Highlight selected item
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.bg_highlight_primary);
            holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.container.setBackgroundResource(R.drawable.badge_background);
            holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }


        holder.itemView.setOnClickListener(
                new OperatorOrLogoutClickListener(this, holder, op,1));
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;
        public final LinearLayout container;

        /**
         * The ids icon_view, service_name_send and bg must exist in item_country, or these fields
         * stay null and binding throws.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.icon_view);
            nameView = itemView.findViewById(R.id.service_name_send);
            container = itemView.findViewById(R.id.bg);
        }
    }
}
