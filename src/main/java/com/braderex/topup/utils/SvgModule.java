package com.braderex.topup.utils;

import L2.b_2;

import W0.t0_2;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

public class SvgModule extends b_2 {


    @Override
    public final void x(final Context context, final Glide glide, final Registry registry) {
        // Together these let an InputStream decode to t0_2 and then transcode to PictureDrawable.
        registry.i(t0_2.class, PictureDrawable.class, new SvgDrawableTranscoder());
        registry.d("legacy_append", InputStream.class, t0_2.class, new SvgDecoder());
    }
}
