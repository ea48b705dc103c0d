package com.braderex.topup.utils;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Convert svg structure into PictureDrawable, and create resource to return it
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    /**
     * Sizes the picture from the document's width and height. If only one is set, the missing side
     * is derived from the viewBox ratio. Sizes always round up.
     */
    @Override
    public final Resource<PictureDrawable> transcode(final Resource<SVG> toTranscode, final Options options) {
        final SVG svg = toTranscode.get();
        // renderToPicture sizes the picture as follows.
        // Width and height are both set and neither is in unit 9
            // Both lengths are resolved with the same 96.0f argument.
            // Height follows the viewBox aspect ratio. For example, a viewBox field c of 200, a
            // field d of 100 and a width of 300 give 150.
            // Width follows the viewBox ratio. For example, c 200, d 100 and height 150 give 300.
            // No usable width or height, fall back to a default size
        final Picture picture = svg.renderToPicture();
        final PictureDrawable pictureDrawable = new PictureDrawable(picture);
        return new SimpleResource<>(pictureDrawable);
    }
}
