package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.model.Bank;
import com.braderex.topup.screens.BankTransfer;
import com.braderex.topup.screens.BankTransferResponseHandler;

import java.util.ArrayList;

/**
 * Bank picker of the transfer screen, in which at most one row, selectedPosition, is highlighted.
 * A tap hands the bank's name (lastUrl) and its row (bankContainer) to the screen, which sends the
 * name and treats a null row as "no bank chosen".
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.ViewHolder> {

    public final BankTransfer activity;
    public final ArrayList<Bank> banks;
    public final BankTransferResponseHandler listener;

    // -1 matches no row, so nothing is highlighted until the first tap.
    public int selectedPosition = RecyclerView.NO_POSITION;

    public interface OnBankClick {

    }

    /**
     * The list is kept by reference, so the caller's later changes show once the caller notifies.
     */
    public BankAdapter(BankTransfer activity, ArrayList<Bank> banks, BankTransferResponseHandler listener) {
        this.activity = activity;
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same item_country row as OperatorAdapter: icon_view, service_name_send and bg.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bank bank = banks.get(position);
        holder.nameView.setText(bank.name);

        // Glide is tied to the activity, so pending logo loads stop when the activity is
        // destroyed.
        Glide.with(activity).load(bank.logo).into(holder.logoView);

        // Both branches set a background, because a recycled row may still carry the highlight
        // from its last position.
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(R.drawable.bg_highlight_primary);
        } else {
            holder.container.setBackgroundResource(R.drawable.badge_background);
        }
        // Text colour is the same in both states and is set on every bind.
        holder.nameView.setTextColor(ContextCompat.getColor(activity, R.color.white));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because rows can shift after binding.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh repaints both the old and the new highlighted row.
                notifyDataSetChanged();
                activity.lastUrl = bank.name;
                activity.bankContainer = holder.container;
            }
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;
        public final LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.icon_view);
            nameView = itemView.findViewById(R.id.service_name_send);
            container = itemView.findViewById(R.id.bg);
        }
    }
}
