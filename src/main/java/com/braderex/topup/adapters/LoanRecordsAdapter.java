/*
 * Lists LoanRecords objects in the item_loan_records layout, filling in amount, period, status,
 * date and balance, and shows an action label only for some statuses. The status drives two
 * separate checks. A case-insensitive check decides the action label's visibility and click
 * listener, and a case-sensitive switch sets the badge text and tint. A status such as "Accepted"
 * therefore shows the action label but keeps its raw text with no tint change.
 */
package com.braderex.topup.adapters;

import callbacks.IndexedClickListener;
import androidx.core.content.ContextCompat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.LoanRecords;
import com.braderex.topup.screens.LoanRecordsActivity;

import java.util.ArrayList;

public class LoanRecordsAdapter extends RecyclerView.Adapter<LoanRecordsAdapter.ViewHolder> {

    public final ArrayList<LoanRecords> items;
    public final LoanRecordsActivity activity;

    public LoanRecordsAdapter(LoanRecordsActivity activity, ArrayList<LoanRecords> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_loan_records, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LoanRecords item = items.get(position);

        // Prefixing "" forces string concatenation, so setText(CharSequence) is used; passing an
        // int directly would pick setText(int), which treats the number as a string resource id.
        holder.balanceView.setText(""+item.f);
        holder.statusView.setText(item.b);
        // The two values are joined with a slash, so 3 and 12 show as "3/12".
        holder.periodView.setText(item.e+"/"+item.c);
        holder.dateView.setText(item.d);
        holder.amountView.setText(""+item.a);

        // Both branches are needed because views are recycled: a row reused from an accepted
        // record would otherwise keep a visible, clickable action label. This line also requires
        // the status to be non-null.
        if (item.b.equalsIgnoreCase("accepted") || item.b.equalsIgnoreCase("closed")){
            holder.actionView.setVisibility(View.VISIBLE);
            // The listener is given the code 4 and this adapter; a fresh one is attached on each
            // qualifying bind.
            holder.actionView.setOnClickListener(new IndexedClickListener(4,this));
        } else {
            holder.actionView.setVisibility(View.GONE);
        }

        // Custom color per status
        String status = item.b;
        // The raw status text set above survives only when no case matches. Matching values
        // replace it with a capitalised label and tint the shared badge drawable, for example
        // "closed" becomes "Loan Closed" on loan_closed.
        switch (status) {
            case "pending":
                holder.statusView.setText("Pending");
                holder.statusView.setBackgroundResource(R.drawable.badge_background);
                holder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.orange));
                break;
            case "rejected":
                holder.statusView.setText("Rejected");
                holder.statusView.setBackgroundResource(R.drawable.badge_background);
                holder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.red));
                break;
            case "accepted":
                holder.statusView.setText("Accepted");
                holder.statusView.setBackgroundResource(R.drawable.badge_background);
                holder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.green));
                break;
            case "closed":
                holder.statusView.setText("Loan Closed");
                holder.statusView.setBackgroundResource(R.drawable.badge_background);
                holder.statusView.setBackgroundTintList(ContextCompat.getColorStateList(activity, R.color.loan_closed));
                break;
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView amountView, periodView, statusView, dateView, balanceView, actionView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.amountView);
            periodView = itemView.findViewById(R.id.periodView);
            statusView = itemView.findViewById(R.id.statusText);
            dateView = itemView.findViewById(R.id.loanDate);
            balanceView = itemView.findViewById(R.id.balanceText);
            actionView = itemView.findViewById(R.id.actionText);

        }
    }
}
