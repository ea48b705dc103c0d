/*
 * Shows a list of ExchangeRates rows in the item_emon layout, each with a Glide-loaded icon, three
 * text fields and an up or down trend arrow picked from the amount text. There is no constructor,
 * so the caller assigns context and items directly. Both must be set before the RecyclerView asks
 * for a count or a view. The list is held by reference, so changes to it only appear after the
 * matching notify call.
 */
package com.braderex.topup.adapters;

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
import com.braderex.topup.model.ExchangeRates;
import com.braderex.topup.utils.GlideRequests;

import java.util.ArrayList;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.EmonHolder> {

    public Context context;
    public ArrayList<ExchangeRates> items;


    @NonNull
    @Override
    public EmonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_emon, parent, false);
        EmonHolder emonHolder= new EmonHolder(view);
        // The child views are looked up once here and stored on the holder, so binding never
        // repeats findViewById.
        emonHolder.icon=view.findViewById(R.id.icon);
        emonHolder.title=view.findViewById(R.id.title);
        emonHolder.subtitle=view.findViewById(R.id.subtitle);
        emonHolder.amount=view.findViewById(R.id.amount);
        emonHolder.trendIcon=view.findViewById(R.id.trendIcon);

        return emonHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EmonHolder holder, int position) {

        ExchangeRates items1 = items.get(position);

        // The cast only works when Glide.with returns a GlideRequests instance; otherwise every
        // bind throws ClassCastException.
        GlideRequests glide = (GlideRequests) Glide.with(context);

        glide.load(items1.a).into(holder.icon);
        holder.title.setText(items1.b);
        holder.subtitle.setText(items1.c);
        holder.amount.setText(items1.d);

        // This uses contains, not startsWith: "+1.25" gets the green up arrow, while "-0.40" and
        // an unsigned "1.10" both get the red down arrow. Both branches set the icon and the
        // colour, so a recycled row never keeps the previous item's trend.
        if (items1.d.contains("+")){
            // Positive amount
            holder.trendIcon.setImageResource(R.drawable.ic_arrow_up);
            holder.amount.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            // Negative amount or no sign
            holder.trendIcon.setImageResource(R.drawable.ic_arrow_down);
            holder.amount.setTextColor(context.getResources().getColor(R.color.red));
        }

    }

    public static class EmonHolder extends RecyclerView.ViewHolder {

        public ImageView icon, trendIcon;
        public TextView title, subtitle, amount;
        public EmonHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
