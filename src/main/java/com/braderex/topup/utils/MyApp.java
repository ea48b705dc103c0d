package com.braderex.topup.utils;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class MyApp extends Application {
    @Override
    public final void onCreate() {
        // Calls super first, then sets up Glide before any activity can load an image.
        super.onCreate();
        final GlideBuilder builder = new GlideBuilder();
        // Tear down any existing Glide instance before initializing it with the builder
        Glide.init(this, builder);
    }
}
