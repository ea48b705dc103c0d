/*
 * Lists transaction history entries from HistoryItem objects in the item_history layout. Each row
 * shows the type, the amount with a BDT suffix, the status, the creation date and a multi-line
 * block built from the item's details map. The status string also picks the status text colour.
 * Views are looked up once in onCreateViewHolder and stored on the holder, and the activity is
 * used only for colour resources.
 */
package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.HistoryItem;
import com.braderex.topup.screens.History;

import java.util.ArrayList;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public final ArrayList<HistoryItem> items;
    public final History activity;

    public HistoryAdapter(History activity, ArrayList<HistoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.titleView = view.findViewById(R.id.recipientText);
        view.findViewById(2131362479);
        holder.amountView = view.findViewById(R.id.amountText);
        holder.statusView = view.findViewById(R.id.statusText);
        holder.dateView = view.findViewById(R.id.dateText);
        holder.detailsView = view.findViewById(R.id.details);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.titleView.setText(item.historyType);
        // The amount goes through String.valueOf before the suffix, so the text is whatever that
        // conversion yields followed by " BDT".
        holder.amountView.setText(String.valueOf(item.amount) + " BDT");
        holder.statusView.setText(item.status);
        holder.dateView.setText(item.createdAt);

        StringBuilder detailsText = new StringBuilder();
        // Each entry becomes one "key: value" line in the map's iteration order. For entries
        // Method=Card and Ref=X1 the text is "Method: Card\nRef: X1\n", and trim then drops the
        // last newline. An empty map gives an empty string, and a null map throws.
        for (Map.Entry<String, String> entry : item.details.entrySet()) {
            detailsText.append(entry.getKey())
                    .append(": ")
                    .append(entry.getValue())
                    .append("\n");
        }
        holder.detailsView.setText(detailsText.toString().trim());

        // Custom color per status
        String status = item.status;
        // The comparisons ignore case, so "SUCCESS" and "Success" both turn green. A null status
        // matches none of them, since equalsIgnoreCase(null) is false, and falls through to
        // purple_500 like any unlisted value. Every path sets a colour, so a recycled row never
        // keeps the last one.
        if ("success".equalsIgnoreCase(status)) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
        } else if ("accepted".equalsIgnoreCase(status)) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
        } else if ("approved".equalsIgnoreCase(status)) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
        } else if ("pending".equalsIgnoreCase(status)) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.orange));
        } else if ("cancelled".equalsIgnoreCase(status)) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
        } else if ("rejected".equalsIgnoreCase(status)) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.red_light));
        } else {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.purple_500));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These fields are not final because onCreateViewHolder fills them in after the holder is
     * constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, amountView, statusView, dateView, detailsView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
