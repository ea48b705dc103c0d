/*
 * Each bind fills four text views from the model at that position. Beyond the context, list and
 * listener it was built with, the adapter keeps no state. The click listener attached on each bind
 * carries this adapter and the bound position, and a tap reports the list and that position rather
 * than a single model.
 */
package com.braderex.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.DriveModel;

import java.util.ArrayList;

/**
 * Drive (data) package rows: title, validity, price after discount and the discount. A tap goes
 * through AdapterClickListener to listener.onDriveClick(drives, position).
 */
public class DriveAdapter extends RecyclerView.Adapter<DriveAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<DriveModel> drives;
    public final OnDriveClick listener;

    /**
     * The receiver gets the raw list and an index, so it must look the package up itself and stay
     * within the list's size.
     */
    public interface OnDriveClick {
        void onDriveClick(ArrayList list, int position);
    }

    public DriveAdapter(Context context, ArrayList<DriveModel> drives, OnDriveClick listener) {
        this.context = context;
        this.drives = drives;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_drive, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DriveModel drive = drives.get(position);
        holder.titleView.setText(drive.title);
        holder.validityView.setText(drive.validType);
        // The shown price is price minus discount: price 100 with discount 20 displays ৳80.
        holder.priceView.setText("৳" + (drive.price - drive.discount));
        // A zero discount leaves the label empty; discount 20 shows ৳20 followed by the discount
        // word.
        holder.discountView.setText(drive.discount != 0 ? "৳" + drive.discount + " ছাড়" : "");
        // Any kind other than 0 makes AdapterClickListener treat the adapter as a DriveAdapter.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return drives.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView validityView;
        public final TextView priceView;
        public final TextView discountView;

        /**
         * Looks up the four views once per inflated row, so binds need no further findViewById
         * calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.drive_title);
            validityView = itemView.findViewById(R.id.drive_validity);
            priceView = itemView.findViewById(R.id.drive_price);
            discountView = itemView.findViewById(R.id.drive_discount);
        }
    }
}
