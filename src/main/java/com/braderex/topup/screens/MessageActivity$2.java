/*
 * Scroll listener that records the last vertical scroll direction in the activity's atTop and
 * whether the end of the list is reached in its atBottom.
 */
package com.braderex.topup.screens;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class MessageActivity$2 extends RecyclerView.OnScrollListener {
    public final MessageActivity activity;

    public MessageActivity$2(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast requires the list to use a LinearLayoutManager, which MessageActivity sets.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Track the vertical scroll direction
        if (dy > 0) {
            // A positive dy sets atTop true and a negative one sets it false; a dy of 0 leaves it
            // unchanged.
            activity.atTop = true;

        } else if (dy < 0) {
            activity.atTop = false;
        }

        // Detect when the user is at the bottom of the list
        final int lastVisibleItem = layoutManager.getItemCount();
        // atBottom is true when the first visible position plus the attached child count equals
        // the item count; for example, position 15 plus 5 children out of 20 items.
        final int totalItemCount = layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition();
        activity.atBottom = (lastVisibleItem == totalItemCount);
    }
}
