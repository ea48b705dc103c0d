package com.braderex.topup.utils;

import android.app.Application;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class MyApp extends Application {
    @Override
    public final void onCreate() {
        // Calls super first, then sets up Glide before any activity can load an image.
        super.onCreate();
        final GlideBuilder builder = new GlideBuilder();
        GeneratedAppGlideModule module = Glide.b(this);
        // Tear down any existing Glide instance before initializing it with the builder
        synchronized (Glide.class) {
            if (Glide.n != null) {
                Glide.e();
            }
            Glide.d(this, builder, module);
        }
    }
}
