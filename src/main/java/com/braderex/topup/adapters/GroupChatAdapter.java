/*
 * Renders group chat messages in two bubble styles. Messages whose userId equals the current
 * user's id use the sent layout, and all others use the received layout. RecyclerView calls
 * getItemViewType first and passes its result to onCreateViewHolder, so the view type decides
 * which layout a holder is built from. Holders are therefore reused only among rows of the same
 * side. Both layouts are bound through one ViewHolder, so each must contain messageText, timeText
 * and senderNameText.
 */
package com.braderex.topup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.model.GroupChat;
import com.braderex.topup.screens.GroupActivity;

import java.util.ArrayList;

public class GroupChatAdapter extends RecyclerView.Adapter<GroupChatAdapter.ViewHolder> {

    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    public final int currentUserId;
    public final ArrayList<GroupChat> messages;
    public final GroupActivity activity; // For context-specific views

    public GroupChatAdapter(GroupActivity activity, ArrayList<GroupChat> messages, int currentUserId) {
        this.activity = activity;
        this.messages = messages;

        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemViewType(int position) {
        GroupChat chat = messages.get(position);
        // With currentUserId 7, a message with userId 7 is TYPE_SENT and one with userId 9 is
        // TYPE_RECEIVED; no other type is ever returned.
        return chat.userId == currentUserId ? TYPE_SENT : TYPE_RECEIVED;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_SENT) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_send, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_message_receive, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind sets all three fields, so a recycled bubble never shows text from an earlier
        // message.
        holder.messageView.setText(messages.get(position).message);
        holder.timeView.setText(messages.get(position).date);

        holder.senderView.setText(messages.get(position).name);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageView, timeView, senderView;

        public ViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.messageText);
            timeView = view.findViewById(R.id.timeText);
            senderView = view.findViewById(R.id.senderNameText);
        }
    }
}
