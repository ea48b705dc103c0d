/*
 * Registers SVG support with Glide: SvgDecoder decodes a stream into an SVG, and
 * SvgDrawableTranscoder then turns that SVG into a PictureDrawable.
 */
package com.braderex.topup.utils;

import com.caverock.androidsvg.SVG;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class SvgModule extends AppGlideModule {


    @Override
    public final void registerComponents(final Context context, final Glide glide, final Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // append places this decoder after any decoders already registered for the InputStream to
        // SVG pair.
        registry.append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
