/*
 * Shows a list of Notifications as a vertical timeline. getItemViewType classifies each position
 * as a first, last, only or middle node, onCreateViewHolder sets up the timeline view once per
 * type, and onBindViewHolder only fills in title, message and time. RecyclerView reuses holders
 * only within the same view type, so each recycled row keeps the timeline setup that matches its
 * position.
 */
package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vipulasri.timelineview.TimelineView;
import com.braderex.topup.R;
import com.braderex.topup.model.Notifications;

import java.util.ArrayList;

public class TimelineNotificationAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before the adapter is attached, because getItemCount and getItemViewType read
     * its size directly.
     */
    public ArrayList notifications;

    // This class describes an item view and metadata about its place within the RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, messageView, timeView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public final int getItemCount() {
        return notifications.size();
    }

    // override onCreateViewHolder() called by layout manager when it creates new view
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate your view, get your views
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_notifications, parent, false);

        ViewHolder vh = new ViewHolder(view);

        vh.titleView = view.findViewById(R.id.text_title);
        vh.messageView = view.findViewById(R.id.text_message);
        vh.timeView = view.findViewById(R.id.text_timestamp);
        TimelineView timelineView = view.findViewById(R.id.timeline);

        // Each of the four branches assigns both timeline flags for its node type, and b() is
        // called only after both are set.
        if (viewType == 1 /* FIRST_NODE */) {
            timelineView.n = false;
            timelineView.o = true;
        } else if (viewType == 2 /* END_NODE */) {
            timelineView.n = true;
            timelineView.o = false;
        } else if (viewType == 3 /* ONLY_NODE */) {
            timelineView.n = false;
            timelineView.o = false;
        } else {
            timelineView.n = true;
            timelineView.o = true;
        }

        timelineView.b();

        return vh;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = 0;

        int value = notifications.size();

        // The single-item check comes first, so a one-element list gets ONLY_NODE rather than
        // FIRST_NODE. With four items, position 0 gives 1, position 3 gives 2, and positions 1 and
        // 2 fall through to 0.
        if (value == 1) {

            type = 3; // ONLY_NODE

        } else if (position == 0) {

            type = 1; // FIRST_NODE

        } else if (position == value - 1) {

            type = 2; // END_NODE
        }

        return type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        Notifications model = (Notifications) notifications.get(position);

        viewHolder.titleView.setText(model.title);
        viewHolder.messageView.setText(model.message);
        viewHolder.timeView.setText(model.time);
    }

}
