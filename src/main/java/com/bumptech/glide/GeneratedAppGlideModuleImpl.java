package com.bumptech.glide;

import android.content.Context;

import com.braderex.topup.utils.GlideRequests;
import com.braderex.topup.utils.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for SvgModule (written by hand, since the build
 * runs no processor): Glide finds this class by name, registers SvgModule's components and hands
 * out GlideRequests from Glide.with.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Glide builds this class by reflection with a Context argument, so the constructor must keep
     * that signature even though it ignores the context.
     */
    private final SvgModule appGlideModule = new SvgModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from also reading modules declared in the manifest, so SvgModule is
        // the only module registered.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // This is why Glide.with returns GlideRequests.
        return GlideRequests::new;
    }
}
