/*
 * Subclasses Glide's RequestManager so that the builders it creates are GlideRequest objects and
 * the options it stores are GlideOptions. The as method constructs the GlideRequest and asDrawable
 * reuses it. The remaining builder methods delegate to the base class and cast the result.
 * setRequestOptions converts any incoming options before storing them.
 */
package com.braderex.topup.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Every builder created here shares this manager, its Glide instance and its context;
        // resourceClass becomes the request's transcode class.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Goes through the overridden as above, so the result is a GlideRequest built for
        // Drawable.
        return (GlideRequest) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(String model) {
        return (GlideRequest) super.load(model);
    }

    /**
     * @see GlideRequest#G
     */
    public final GlideRequest loadString(String model) {
        // Works like load(String) but is declared to return GlideRequest, so callers get the
        // subtype without casting.
        return (GlideRequest) super.load(model);
    }

    @Override
    protected final void setRequestOptions(RequestOptions options) {
        // Options that are already GlideOptions are stored as given; any others are copied into a
        // fresh GlideOptions, so both branches hand the base class a GlideOptions.
        if (options instanceof GlideOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideOptions().applyOptions(options));
        }
    }
}
