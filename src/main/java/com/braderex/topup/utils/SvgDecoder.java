package com.braderex.topup.utils;

import B0.G_2;

import H0.d_2;

import W0.D0_2;
import W0.t0_2;

import java.io.IOException;
import java.io.InputStream;

import z0.h;
import z0.j_2;

/**
 * SvgDecoder provides a way to decode svg images into svg structure
 */
public class SvgDecoder implements j_2<InputStream, t0_2> {

    public SvgDecoder() {
        super();
    }

    @Override
    public final boolean b(final InputStream source, final h options) {
        // Claims every stream. Any stream that fails to parse surfaces as an IOException from a.
        return true;
    }

    /**
     * Width and height are ignored, so the parsed document is never scaled here.
     */
    @Override
    public final G_2<t0_2> a(final InputStream source, final int width, final int height, final h options) throws IOException {
        try {
            final t0_2 svg = t0_2.b(source);
            return new d_2(svg);
        } catch (final D0_2 ex) {
            // Parse failures are rethrown as IOException, the only checked exception this method
            // declares.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
