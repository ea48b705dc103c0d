package com.braderex.topup.adapters;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.braderex.topup.model.MBankingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The mobile-banking list adapter, whose items and activity are given by code of its own package. */
@RunWith(RobolectricTestRunner.class)
public class MobileBankingAdapterTest {
    @Test
    public void aBoundRowTakesTheClickListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobileBankingAdapter adapter = new MobileBankingAdapter();
        adapter.act = activity;
        adapter.items = Collections.singletonList(new MBankingModel());
        MobileBankingAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.bg.hasOnClickListeners());
    }
}
