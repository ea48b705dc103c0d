package com.braderex.topup.utils;

import B0.G_2;

import H0.d_2;

import W0.F_2;
import W0.V_2;
import W0.t0_2;
import W0.t_2;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import z0.h;

/**
 * Convert svg structure into PictureDrawable, and create resource to return it
 */
public class SvgDrawableTranscoder implements N0.a_2<t0_2, PictureDrawable> {
    /**
     * Sizes the picture from the document's width and height. If only one is set, the missing side
     * is derived from the viewBox ratio. Sizes always round up.
     */
    @Override
    public final G_2<PictureDrawable> a(final G_2<t0_2> toTranscode, final h options) {
        final t0_2 svg = toTranscode.get();
        Picture picture = null;
        V_2 documentWidth = svg.a;
        t_2 viewBox = svg.a.o;
        F_2 imageWidth = documentWidth.r;
        // Width and height are both set and neither is in unit 9
        if (imageWidth != null && imageWidth.g != 9 && svg.a.s != null && svg.a.s.g != 9) {
            // Both lengths are resolved with the same 96.0f argument.
            final float width = imageWidth.a(96.0f);
            final float height = svg.a.s.a(96.0f);
            picture = svg.c((int) Math.ceil(width), (int) Math.ceil(height));
        } else if (imageWidth != null && viewBox != null) {
            final float width = imageWidth.a(96.0f);
            // Height follows the viewBox aspect ratio. For example, a viewBox field c of 200, a
            // field d of 100 and a width of 300 give 150.
            final float scale = viewBox.d * width / viewBox.c;
            picture = svg.c((int) Math.ceil(width), (int) Math.ceil(scale));
        } else if (svg.a.s != null && viewBox != null) {
            final float height = svg.a.s.a(96.0f);
            // Width follows the viewBox ratio. For example, c 200, d 100 and height 150 give 300.
            final float scale = viewBox.c * height / viewBox.d;
            picture = svg.c((int) Math.ceil(scale), (int) Math.ceil(height));
        } else {
            // No usable width or height, fall back to a default size
            picture = svg.c(512, 512);
        }
        final PictureDrawable pictureDrawable = new PictureDrawable(picture);
        return new d_2<>(pictureDrawable);
    }
}
