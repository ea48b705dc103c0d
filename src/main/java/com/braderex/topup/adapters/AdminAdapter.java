package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.Users;
import com.braderex.topup.screens.ChatActivity;

import java.util.ArrayList;

/**
 * List of the agents (admins) the user can chat with. A row tap opens MessageActivity for that
 * agent through AdapterClickListener type 0.
 */
public class AdminAdapter extends RecyclerView.Adapter<AdminAdapter.ViewHolder> {

    public final ChatActivity activity;
    public final ArrayList<Users> items;

    public AdminAdapter(ChatActivity activity, ArrayList<Users> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity, so the row takes the screen's theme.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_admin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the id is kept for an agent, so the row shows the agent label and its place in the list.
        holder.nameView.setText("এজেন্ট " + (position + 1));
        // The position is captured at bind time. It stays right only while the list is not changed
        // without a rebind.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.adminName);
        }
    }
}
