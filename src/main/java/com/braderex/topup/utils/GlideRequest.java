package com.braderex.topup.utils;

import B0.q_2;

import I0.o_2;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import y0.d_2;

import z0.e;
import z0.g_2;

/**
 * Request builder whose overrides cast back to GlideRequest, so chained calls keep this type
 * instead of widening to RequestBuilder or Q0.a_2.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {

    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final RequestBuilder A_3(Q0.a_2 requestOptions) {
        return (GlideRequest) super.A_3(requestOptions);
    }

    @Override
    public final RequestBuilder C_4() {
        return (GlideRequest) super.C_4();
    }

    @Override
    public final RequestBuilder F(Integer resourceId) {
        return (GlideRequest) super.F(resourceId);
    }

    @Override
    public final RequestBuilder G(String model) {
        // Both G and H go through I, so string models and d_2 models are loaded the same way.
        return (GlideRequest) I(model);
    }

    @Override
    public final RequestBuilder H(d_2 model) {
        return (GlideRequest) I(model);
    }

    @Override
    public final Q0.a_2 a(Q0.a_2 requestOptions) {
        // Same path as A_3. Both names must stay in step.
        return (GlideRequest) super.A_3(requestOptions);
    }

    @Override
    public final Q0.a_2 c_3() {
        // Same copy as C_4. clone() below also delegates here.
        return (GlideRequest) super.C_4();
    }

    @Override
    public final Object clone() {
        return (GlideRequest) super.C_4();
    }

    @Override
    public final Q0.a_2 d(Class resourceClass) {
        return (GlideRequest) super.d(resourceClass);
    }

    @Override
    public final Q0.a_2 e(q_2 diskCacheStrategy) {
        return (GlideRequest) super.e(diskCacheStrategy);
    }

    @Override
    public final Q0.a_2 f(o_2 downsampleStrategy) {
        // Stores the strategy through s with o_2.g, matching GlideOptions.f.
        return (GlideRequest) s(o_2.g, downsampleStrategy);
    }

    @Override
    public final Q0.a_2 i() {
        // Lock the request against further changes
        r = true;
        return this;
    }

    @Override
    public final Q0.a_2 j() {
        return (GlideRequest) super.j();
    }

    @Override
    public final Q0.a_2 k() {
        return (GlideRequest) super.k();
    }

    @Override
    public final Q0.a_2 l() {
        return (GlideRequest) super.l();
    }

    @Override
    public final Q0.a_2 n(int width, int height) {
        return (GlideRequest) super.n(width, height);
    }

    @Override
    public final Q0.a_2 o(int placeholderId) {
        return (GlideRequest) super.o(placeholderId);
    }

    @Override
    public final Q0.a_2 p() {
        return (GlideRequest) super.p();
    }

    @Override
    public final Q0.a_2 s(g_2 option, Object value) {
        return (GlideRequest) super.s(option, value);
    }

    @Override
    public final Q0.a_2 t(e transformation) {
        return (GlideRequest) super.t(transformation);
    }

    @Override
    public final Q0.a_2 u() {
        return (GlideRequest) super.u();
    }

    @Override
    public final Q0.a_2 v(Resources.Theme theme) {
        return (GlideRequest) super.v(theme);
    }

    @Override
    public final Q0.a_2 y() {
        return (GlideRequest) super.y();
    }

    @Override
    public final RequestBuilder z(SvgSoftwareLayerSetter listener) {
        // The listener type is SvgSoftwareLayerSetter, which has no members of its own.
        return (GlideRequest) super.z(listener);
    }
}
