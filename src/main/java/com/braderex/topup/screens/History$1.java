/*
 * Handles the history list response: when status is true it rebuilds History's items from the data
 * array, copying each entry's fields and its details object into a HistoryItem, then refreshes the
 * adapter and posts a delayed DismissRunnable.
 */
package com.braderex.topup.screens;

import android.os.Handler;

import com.android.volley.Response;

import com.braderex.topup.model.HistoryItem;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class History$1 implements Response.Listener<JSONObject> {
	public final History history;

	public History$1(History history) {
		this.history = history;
	}

	@Override
	public final void onResponse(JSONObject jsonObject) {
		History history = this.history;
		try {
			boolean status = jsonObject.getBoolean("status");
			if (status) {
				JSONArray data = jsonObject.getJSONArray("data");
				// Clearing first makes each refresh replace the list instead of appending to it.
				history.items.clear();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					int id = item.getInt("id");
					String historyType = item.getString("history_type");
					String amount = item.getString("amount");
					String itemStatus = item.getString("status");
					String createdAt = item.getString("created_at");
					HashMap<String, String> details = new HashMap<>();
					JSONObject detailsJson = item.getJSONObject("details");
					Iterator keys = detailsJson.keys();
					while (keys.hasNext()) {
						String key = (String) keys.next();
						// getString returns text for values of any JSON type, so details holds
						// only strings.
						String value = detailsJson.getString(key);
						details.put(key, value);
					}
					HistoryItem historyItem = new HistoryItem();
					historyItem.id = id;
					historyItem.historyType = historyType;
					historyItem.amount = amount;
					historyItem.status = itemStatus;
					historyItem.createdAt = createdAt;
					historyItem.details = details;
					history.items.add(historyItem);
				}
				history.historyAdapter.notifyDataSetChanged();
			}
			// This is posted after 100 ms whether status was true or false; a JSONException raised
			// earlier skips it.
			new Handler().postDelayed(new DismissRunnable(4, this), 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
