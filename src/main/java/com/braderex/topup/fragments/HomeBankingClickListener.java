package com.braderex.topup.fragments;

import android.content.Context;
import android.content.Intent;

import com.braderex.topup.adapters.HomeMobileBankingAdapter;
import com.braderex.topup.model.MBankingModel;
import com.braderex.topup.screens.MobileBanking;

/**
 * Listener of the home screen's mobile-banking logos (HomeMobileBankingAdapter; a row click reaches
 * it through listeners.ModelClickListener kind 2). Opens the mobile-banking screen for the tapped
 * provider. The model holds only the provider's logo, so that goes as the extra "logo", by which
 * MobileBanking finds the provider in its service list.
 */
public final class HomeBankingClickListener implements HomeMobileBankingAdapter.OnMBankingClick {
    public final HomeFragment fragment;

    public HomeBankingClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onMBankingClick(MBankingModel item) {
        // requireContext throws IllegalStateException once the fragment is detached from its
        // activity.
        Context context = this.fragment.requireContext();
        context.startActivity(new Intent(context, MobileBanking.class).putExtra("logo", item.b));
    }
}
