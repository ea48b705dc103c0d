/*
 * Tracks scroll state for the chat list, writing the direction of the last vertical scroll and
 * whether the end of the list is visible into GroupActivity's scrolledUp and atEnd fields.
 */
package com.braderex.topup.screens;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class GroupActivity$3 extends RecyclerView.OnScrollListener {
	public final GroupActivity activity;

	public GroupActivity$3(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		GroupActivity activity = this.activity;
		if (dy > 0) {
			activity.scrolledUp = true;
		} else if (dy < 0) {
			activity.scrolledUp = false;
		}
		int itemCount = layoutManager.getItemCount();
		int childCount = layoutManager.getChildCount();
		// Example: with 20 items, 8 attached children and first visible position 12, 20 == 20
		// gives atEnd true; with first visible position 10 it is false.
		activity.atEnd = itemCount == (childCount + layoutManager.findFirstVisibleItemPosition());
	}
}
