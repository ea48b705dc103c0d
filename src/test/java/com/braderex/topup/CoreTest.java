/*
 * Runs two Robolectric checks on the app's application object: Glide, started from it, hands out
 * the app's GlideRequests type, and the Loading dialog, once shown, inflates a layout whose root's
 * first child is a progress bar.
 */
package com.braderex.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import com.braderex.topup.extras.Loading;
import com.braderex.topup.utils.GlideRequests;
import com.braderex.topup.utils.MyApp;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void applicationStartsWithGlideHandingOutGlideRequests() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertTrue(Glide.with(app) instanceof GlideRequests);
    }

    @Test
    public void loadingDialogShowsItsLayout() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // Fails here first if the numeric id no longer names the loading layout, before the dialog
        // is built.
        assertEquals("com.braderex.topup:layout/loading", app.getResources().getResourceName(2131558523));
        Loading loading = new Loading(app);
        loading.show();
        assertTrue(loading.isShowing());
        ViewGroup content = loading.findViewById(android.R.id.content);
        // The content frame's first child is the inflated layout root, and that root's first child
        // must be the ProgressBar.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ProgressBar);
    }
}
