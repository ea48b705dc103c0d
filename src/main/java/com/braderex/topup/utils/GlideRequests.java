package com.braderex.topup.utils;

import Q0.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out GlideRequest builders in place of plain RequestBuilders.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder l(Class resourceClass) {
        // Every typed request starts here, so m, n, q and r all return GlideRequest instances.
        return new GlideRequest<>(f, this, resourceClass, g);
    }

    @Override
    public final RequestBuilder m() {
        return (GlideRequest) super.m();
    }

    @Override
    public final RequestBuilder n() {
        return (GlideRequest) l(Drawable.class);
    }

    @Override
    public final RequestBuilder q(Integer resourceId) {
        return (GlideRequest) super.q(resourceId);
    }

    @Override
    public final RequestBuilder r(String model) {
        return (GlideRequest) super.r(model);
    }

    /**
     * @see GlideRequest#G
     */
    public final GlideRequest loadString(String model) {
        // Same as r, but typed as GlideRequest so callers need no cast.
        return (GlideRequest) super.r(model);
    }

    @Override
    public final void u(e options) {
        // Options of any other type are first copied into a new GlideOptions, so the stored
        // options are always GlideOptions.
        if (options instanceof GlideOptions) {
            super.u(options);
        } else {
            super.u(new GlideOptions().applyOptions(options));
        }
    }
}
