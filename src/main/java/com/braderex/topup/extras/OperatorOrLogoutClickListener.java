package com.braderex.topup.extras;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.braderex.topup.adapters.OperatorAdapter;
import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.model.Operator;
import com.braderex.topup.screens.Recharge;

/**
 * The click listener of two views. kind 1 (OperatorAdapter): first, second, third are the adapter,
 * the row's holder and its operator; the row becomes the chosen operator of the recharge screen.
 * kind 2 (ResponseMsg's OK after an expired session): first, second, third are the dialog, the
 * screen's loading dialog and the screen; the session is dropped and the user goes back to login.
 */
public final class OperatorOrLogoutClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * onClick casts the objects according to kind: kind 1 needs the adapter, the holder and the
     * operator, and any other kind needs the dialog, the loading dialog and the activity.
     */
    public OperatorOrLogoutClickListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                OperatorAdapter adapter = (OperatorAdapter) this.first;
                OperatorAdapter.ViewHolder holder = (OperatorAdapter.ViewHolder) this.second;
                Operator operator = (Operator) this.third;
                // The position is read at click time, and a full rebind redraws the row that was
                // highlighted before.
                adapter.selectedPosition = holder.getAdapterPosition();
                adapter.notifyDataSetChanged();
                // The recharge screen sends this operator's name; a null container means none was
                // chosen.
                Recharge recharge = adapter.activity;
                recharge.pendingRequest = operator.b;
                recharge.operatorContainer = holder.container;
                return;
            // Any kind other than 1 takes the logout path.
            default:
                ResponseMsg dialog = (ResponseMsg) this.first;
                Loading loading = (Loading) this.second;
                Activity activity = (Activity) this.third;
                // Both dialogs are closed before the activity finishes so neither outlives its
                // window.
                dialog.dismiss();
                // A screen without a loading dialog passes null here.
                if (loading != null) {
                    loading.dismiss();
                }
                // Only auth_token is removed, as at logout.
                SharedPreferences.Editor editor = dialog.prefs.editor;
                editor.remove("auth_token");
                editor.apply();
                Intent intent = new Intent(activity, LoginActivity.class);
                // Back cannot return to the screen whose session expired.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
        }
    }
}
