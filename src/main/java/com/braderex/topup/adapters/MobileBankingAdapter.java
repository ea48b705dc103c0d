/*
 * Binds a list of MBankingModel rows to the item_country layout, keeping only the bg container on
 * the holder. On each bind it gives bg a MobileBankingAdapter$1 click listener. There is no
 * constructor, so items and act must be assigned before the RecyclerView calls getItemCount or
 * onCreateViewHolder.
 */
package com.braderex.topup.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.MBankingModel;

import java.util.List;

public class MobileBankingAdapter extends RecyclerView.Adapter<MobileBankingAdapter.ViewHolder> {

	public List<MBankingModel> items;
	Activity act;

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
		// act supplies the inflater, so it must be non-null by the time the first view is created.
		View v = LayoutInflater.from(act).inflate(R.layout.item_country, container, false);
		ViewHolder vvh = new ViewHolder(v);

		ImageView icon_send = (ImageView) v.findViewById(R.id.icon_view);
		TextView service_name_send = (TextView) v.findViewById(R.id.service_name_send);
		LinearLayout bg = (LinearLayout) v.findViewById(R.id.bg);
		vvh.bg = bg;

		return vvh;
	}

	@Override
	public void onBindViewHolder(ViewHolder _holder, final int _position) {

		// The listener is built with no position or model, so every row behaves the same when
		// tapped.
		_holder.bg.setOnClickListener(new MobileBankingAdapter$1());

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public interface OnMBankingClick {

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout bg;

		public ViewHolder(View v) {
			super(v);

		}
	}

}
