/*
 * Routes getView and getDropDownView through the same bind method, so the closed spinner and its
 * dropdown draw each currency identically. The resource id given to the constructor goes to
 * ArrayAdapter, but bind always inflates item_currency itself.
 */
package com.braderex.topup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braderex.topup.R;
import com.braderex.topup.model.CurrencyItem;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Spinner adapter for currencies: each row shows the flag (an image URL, which may be empty) and
 * the code. The list is the caller's; callers refill it and call notifyDataSetChanged().
 */
public class CurrencyAdapter extends ArrayAdapter<CurrencyItem> {

    public CurrencyAdapter(Context context, int resource, List<CurrencyItem> currencies) {
        super(context, resource, currencies);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent);
    }

    public final View bind(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new one is inflated only when convertView is null.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_currency, parent, false);
        CurrencyItem item = getItem(position);
        ImageView flagView = row.findViewById(R.id.currencyFlag);
        TextView codeView = row.findViewById(R.id.currencyCode);
        codeView.setText(item.code);
        // Clearing the image matters on a reused row, which would otherwise keep the previous
        // currency's flag.
        if (item.flag == null || item.flag.isEmpty()) {
            flagView.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(item.flag).into(flagView);
        }
        return row;
    }
}
