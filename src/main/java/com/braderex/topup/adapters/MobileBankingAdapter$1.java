package com.braderex.topup.adapters;

import android.view.View;

/**
 * Every click throws NullPointerException, which ends the app unless caught further up.
 */
class MobileBankingAdapter$1 implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // No click target is available for this listener
        throw new NullPointerException();
    }
}
