/*
 * Turns a raw InputStream into a parsed SVG for Glide's decoding chain; SvgModule registers it,
 * and SvgDrawableTranscoder takes its output.
 */
package com.braderex.topup.utils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * SvgDecoder provides a way to decode svg images into svg structure
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    public SvgDecoder() {
        super();
    }

    @Override
    public final boolean handles(final InputStream source, final Options options) {
        // Claims every stream without looking at it, so a stream that is not SVG only fails once
        // decode runs.
        return true;
    }

    @Override
    public final Resource<SVG> decode(final InputStream source, final int width, final int height, final Options options) throws IOException {
        try {
            final SVG svg = SVG.getFromInputStream(source);
            return new SimpleResource<>(svg);
        } catch (final SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
