/*
 * Renders one conversation by choosing a row layout per position. getItemViewType compares each
 * message's sender with the id given at construction, onCreateViewHolder inflates the matching
 * bubble, and onBindViewHolder only sets the text. One ViewHolder class serves both layouts, so
 * each of them must contain a messageText view.
 */
package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.Chats;
import com.braderex.topup.screens.MessageActivity;

import java.util.ArrayList;

/**
 * Direct messages of one conversation. A message whose senderId equals currentUserId gets the
 * sent bubble, every other one the received bubble.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Two distinct view types keep RecyclerView from recycling a sent bubble into a received
     * position, or the reverse.
     */
    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    public final int currentUserId;
    public final ArrayList<Chats> messages;
    public final MessageActivity activity;

    public ChatAdapter(MessageActivity activity, ArrayList<Chats> messages, int currentUserId) {
        this.activity = activity;
        this.messages = messages;
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with currentUserId 7, a message from sender 7 is TYPE_SENT and one from
        // sender 12 is TYPE_RECEIVED.
        return messages.get(position).senderId == currentUserId ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_SENT) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_send, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_receive, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the text changes on rebind, because the bubble layout was already fixed by the view
        // type.
        holder.messageView.setText(messages.get(position).message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageView;

        public ViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.messageText);
        }
    }
}
