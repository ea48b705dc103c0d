/*
 * Opens the app's private preferences file named by R.string.app_preference and keeps one shared
 * editor for it. getAuthToken returns the stored auth_token, or an empty string when none is
 * saved.
 */
package com.braderex.topup.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.braderex.topup.R;

public class SharedPreferenceManager {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SharedPreferenceManager(Context context) {
        this.prefs = context.getSharedPreferences(context.getString(R.string.app_preference), 0);
        this.editor = this.prefs.edit();

    }

    public final String getAuthToken() {
        return this.prefs.getString("auth_token", "");
    }

}
