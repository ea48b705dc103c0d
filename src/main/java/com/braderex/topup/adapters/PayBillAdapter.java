package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.model.PayBillModel;
import com.braderex.topup.screens.PayBill;
import com.braderex.topup.screens.PayBillErrorListener;

import java.util.ArrayList;

/**
 * Shows bill providers and keeps one selected row. On click, the selected bill is handed to the
 * screen.
 */
public class PayBillAdapter extends RecyclerView.Adapter {

    /**
     * -1 matches no adapter position, so every row binds unselected until the first click.
     */
    public int selectedPosition = -1; // no item is selected initially
    public final PayBill payBill;
    public final ArrayList items;
    public final PayBillErrorListener controller;

    public PayBillAdapter(PayBill controller, ArrayList items, PayBillErrorListener payBillControl) {
        this.payBill = controller;
        this.items = items;
        this.controller = payBillControl;
    }

    // Inflate the view_holder layout
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the layout
        View rootView = LayoutInflater.from(payBill).inflate(R.layout.pay_bill, parent, false);
        return new ViewHolder(rootView);
    }

    // Display the data at a specified position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        // items must hold only PayBillModel; any other element throws ClassCastException here.
        PayBillModel model = (PayBillModel) items.get(position);

        viewHolder.title.setText(model.name);

        Glide.with(payBill).load(model.logo).into(viewHolder.image);

        // Set the background based on the selection state
        if (position == selectedPosition) {
            // Both branches set background and text color so a recycled holder never keeps another
            // row's look. Only the background differs.
            viewHolder.container.setBackgroundResource(R.drawable.pay_bill_2_layout);
            viewHolder.title.setTextColor(ContextCompat.getColor(payBill, R.color.black));

        } else {
            viewHolder.container.setBackgroundResource(R.drawable.pay_bill_layout);
            viewHolder.title.setTextColor(ContextCompat.getColor(payBill, R.color.black));
        }

        // Set onClickListeners on the view
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time, not from the bound position, because rows can shift after
                // binding. NO_POSITION (-1) here leaves no row selected.
                selectedPosition = holder.getAdapterPosition(); // get the new selected position

                // A full rebind is needed so the previously selected row also redraws with the
                // plain background.
                notifyDataSetChanged(); // notify the adapter that the dataset has changed

                // Hand the selected bill over to the screen
                PayBill screen = controller.payBill;
                // The screen keeps the name and container view of the last clicked row. A later
                // click overwrites both.
                screen.selectedBillName = model.name;
                screen.selectedContainer = viewHolder.container;
            }
        });
    }

    // Get the total number of items
    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Holds the views for the image and text of an item
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout container;
        public final ImageView image;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.provider_txt);
            image = view.findViewById(R.id.provider_logo);
            container = view.findViewById(R.id.container);
        }
    }

    public interface OnPayBillClick {
    }

}
