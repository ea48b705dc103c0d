package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.braderex.topup.adapters.OperatorAdapter;
import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.model.Operator;
import com.braderex.topup.screens.Recharge;

/**
 * The app's click listener for two rows of its own, under the package name the code gives it (not
 * part of the YouTube player library). kind 1 (OperatorAdapter): a, b, c are the adapter, the
 * row's holder and its operator; the row becomes the chosen operator of the recharge screen. kind
 * 2 (ResponseMsg's OK after an expired session): a, b, c are the dialog, the screen's loading
 * dialog and the screen; the session is dropped and the user goes back to login.
 */
public final class b_2 implements View.OnClickListener {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public b_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                OperatorAdapter adapter = (OperatorAdapter) this.a;
                OperatorAdapter.ViewHolder holder = (OperatorAdapter.ViewHolder) this.b;
                Operator operator = (Operator) this.c;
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
            default:
                ResponseMsg dialog = (ResponseMsg) this.a;
                Loading loading = (Loading) this.b;
                Activity activity = (Activity) this.c;
                dialog.dismiss();
                if (loading != null) {
                    loading.dismiss();
                }
                // Only auth_token is removed, as at logout.
                SharedPreferences.Editor editor = dialog.prefs.editor;
                editor.remove("auth_token");
                editor.apply();
                Intent intent = new Intent(activity, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: Back cannot return to the
                // screen whose session expired.
                intent.addFlags(268468224);
                activity.startActivity(intent);
                activity.finish();
                return;
        }
    }
}
