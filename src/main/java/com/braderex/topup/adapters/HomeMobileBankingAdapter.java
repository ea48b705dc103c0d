/*
 * Shows mobile banking providers as logo tiles in the item_listlogo layout, loading each
 * MBankingModel's image with Glide. Tapping a tile hands this adapter, the tile's model and the
 * code 2 to a ModelClickListener. The HomeBankingClickListener given at construction is kept in a
 * public final field.
 */
package com.braderex.topup.adapters;

import listeners.ModelClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.fragments.HomeBankingClickListener;
import com.braderex.topup.model.MBankingModel;

import java.util.ArrayList;

public class HomeMobileBankingAdapter extends RecyclerView.Adapter<HomeMobileBankingAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<MBankingModel> items; // model class for company list
    public final HomeBankingClickListener listener;

    public HomeMobileBankingAdapter(Context context, ArrayList<MBankingModel> items, HomeBankingClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_listlogo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MBankingModel company = items.get(position);
        // Calling into(ImageView) replaces any earlier Glide request on that view, so a recycled
        // tile does not end up showing the previous provider's logo.
        Glide.with(context).load(company.b).into(holder.iconView);

        // Set item click listener
        holder.itemView.setOnClickListener(new ModelClickListener(this,company, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnMBankingClick {}

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The icon view is looked up once per holder, so binding only loads the image.
            iconView = itemView.findViewById(R.id.icon_view);
        }
    }
}
