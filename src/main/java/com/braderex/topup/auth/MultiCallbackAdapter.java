/*
 * Serves as both a Volley error listener and a window-insets listener, with the screenIndex given
 * at construction picking the behaviour. For network errors, index 0 logs the error message after
 * a prefix and any other index logs the error's toString. For insets, every branch does the same
 * thing: it reads the system-bar insets, copies them into the view's padding on all four sides,
 * and returns the insets unconsumed. The two callbacks share no state besides the final index, so
 * one instance can be registered for both roles on the same screen.
 */
package com.braderex.topup.auth;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MultiCallbackAdapter implements Response.ErrorListener, OnApplyWindowInsetsListener {

    /**
     * Selects the branch in both callbacks and is fixed for the adapter's lifetime, so each
     * instance behaves the same way on every call.
     */
    public final int screenIndex;

    public MultiCallbackAdapter(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the log format varies: in case 0 a null getMessage() is concatenated as the text
        // null after the prefix, while the default branch logs the whole error through toString
        // instead.
        switch (screenIndex) {
            case 0:
                Log.e("@@@", "Volley error: " + error.getMessage());
                break;
            default:
                Log.e("@@@", error.toString());
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Every screen pads its root view by the system bar insets (type mask 7)
        switch (screenIndex) {
            // Each numbered case and the default run identical code, so the padding equals the
            // system-bar insets whatever screenIndex holds; for example, a 24px status bar on top
            // and a 48px navigation bar at the bottom give top padding 24, bottom padding 48 and
            // side padding 0.
            case 1:
                Insets bars1 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // setPadding replaces the view's existing padding rather than adding to it, so any
                // padding set in the layout for this root view is overwritten each time insets are
                // applied.
                v.setPadding(bars1.left, bars1.top, bars1.right, bars1.bottom);
                // Returning the incoming insets unchanged leaves them unconsumed for the rest of
                // the view hierarchy.
                return insets;
            case 2:
                Insets bars2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars2.left, bars2.top, bars2.right, bars2.bottom);
                return insets;
            case 3:
                Insets bars3 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars3.left, bars3.top, bars3.right, bars3.bottom);
                return insets;
            case 4:
                Insets bars4 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars4.left, bars4.top, bars4.right, bars4.bottom);
                return insets;
            case 5:
                Insets bars5 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars5.left, bars5.top, bars5.right, bars5.bottom);
                return insets;
            case 6:
                Insets bars6 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars6.left, bars6.top, bars6.right, bars6.bottom);
                return insets;
            case 7:
                Insets bars7 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars7.left, bars7.top, bars7.right, bars7.bottom);
                return insets;
            case 8:
                Insets bars8 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars8.left, bars8.top, bars8.right, bars8.bottom);
                return insets;
            case 9:
                Insets bars9 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars9.left, bars9.top, bars9.right, bars9.bottom);
                return insets;
            case 10:
                Insets bars10 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars10.left, bars10.top, bars10.right, bars10.bottom);
                return insets;
            case 11:
                Insets bars11 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars11.left, bars11.top, bars11.right, bars11.bottom);
                return insets;
            case 12:
                Insets bars12 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars12.left, bars12.top, bars12.right, bars12.bottom);
                return insets;
            case 14:
                Insets bars14 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars14.left, bars14.top, bars14.right, bars14.bottom);
                return insets;
            case 15:
                Insets bars15 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars15.left, bars15.top, bars15.right, bars15.bottom);
                return insets;
            case 16:
                Insets bars16 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars16.left, bars16.top, bars16.right, bars16.bottom);
                return insets;
            case 17:
                Insets bars17 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars17.left, bars17.top, bars17.right, bars17.bottom);
                return insets;
            case 18:
                Insets bars18 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars18.left, bars18.top, bars18.right, bars18.bottom);
                return insets;
            case 19:
                Insets bars19 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars19.left, bars19.top, bars19.right, bars19.bottom);
                return insets;
            case 20:
                Insets bars20 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars20.left, bars20.top, bars20.right, bars20.bottom);
                return insets;
            // Any index without its own case, including 0 and 13, lands here and gets the same
            // system-bar padding as the numbered cases.
            default:
                Insets barsDefault = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(barsDefault.left, barsDefault.top, barsDefault.right, barsDefault.bottom);
                return insets;
        }
    }
}
