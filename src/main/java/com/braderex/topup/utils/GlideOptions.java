package com.braderex.topup.utils;

import B0.q_2;

import I0.o_2;

import Q0.e;

import android.content.res.Resources;

import z0.g_2;

/**
 * Each override casts its result back to GlideOptions, so chained option calls keep this type.
 */
public final class GlideOptions extends e implements Cloneable {

    /**
     * Merges the given options into this instance and returns it as GlideOptions. GlideRequests
     * relies on this to wrap options of any other type.
     */
    public final GlideOptions applyOptions(e options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public final Q0.a_2 a(Q0.a_2 requestOptions) {
        return (GlideOptions) super.a(requestOptions);
    }

    @Override
    public final Q0.a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    public final Q0.a_2 c_3() {
        return (GlideOptions) super.c_3();
    }

    @Override
    public final Object clone() {
        // Copies the same way as c_3, so clone() and c_3() give equal results.
        return (GlideOptions) super.c_3();
    }

    @Override
    public final Q0.a_2 d(Class resourceClass) {
        return (GlideOptions) super.d(resourceClass);
    }

    @Override
    public final Q0.a_2 e(q_2 diskCacheStrategy) {
        return (GlideOptions) super.e(diskCacheStrategy);
    }

    @Override
    public final Q0.a_2 f(o_2 downsampleStrategy) {
        // Routes through s with o_2.g rather than super.f, so the strategy is stored through this
        // class's own s.
        return (GlideOptions) s(o_2.g, downsampleStrategy);
    }

    @Override
    public final Q0.a_2 i() {
        // Lock the options against further changes
        r = true;
        return this;
    }

    @Override
    public final Q0.a_2 j() {
        return (GlideOptions) super.j();
    }

    @Override
    public final Q0.a_2 k() {
        return (GlideOptions) super.k();
    }

    @Override
    public final Q0.a_2 l() {
        return (GlideOptions) super.l();
    }

    @Override
    public final Q0.a_2 n(int width, int height) {
        return (GlideOptions) super.n(width, height);
    }

    @Override
    public final Q0.a_2 o(int placeholderId) {
        return (GlideOptions) super.o(placeholderId);
    }

    @Override
    public final Q0.a_2 p() {
        return (GlideOptions) super.p();
    }

    @Override
    public final Q0.a_2 s(g_2 option, Object value) {
        return (GlideOptions) super.s(option, value);
    }

    @Override
    public final Q0.a_2 t(z0.e transformation) {
        return (GlideOptions) super.t(transformation);
    }

    @Override
    public final Q0.a_2 u() {
        return (GlideOptions) super.u();
    }

    @Override
    public final Q0.a_2 v(Resources.Theme theme) {
        return (GlideOptions) super.v(theme);
    }

    @Override
    public final Q0.a_2 y() {
        return (GlideOptions) super.y();
    }
}
