package com.braderex.topup.screens;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.S_2;

/**
 * Tracks scroll direction and end position. dy > 0 sets scrolledUp, dy < 0 clears it, and dy == 0
 * leaves it unchanged.
 */
class GroupActivity$3 extends S_2 {
	public final GroupActivity activity;

	public GroupActivity$3(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void b(RecyclerView recyclerView, int dx, int dy) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		GroupActivity activity = this.activity;
		if (dy > 0) {
			activity.scrolledUp = true;
		} else if (dy < 0) {
			activity.scrolledUp = false;
		}
		int firstVisible = layoutManager.B();
		int itemCount = layoutManager.v();
		activity.atEnd = firstVisible == (itemCount + layoutManager.N0());
	}
}
