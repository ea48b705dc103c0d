package com.braderex.topup.auth;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A single adapter for several callback interfaces. screenIndex picks the behaviour in each
 * method, and any index a switch does not list falls to that switch's default.
 */
public final class MultiCallbackAdapter implements Response.ErrorListener, OnApplyWindowInsetsListener {

    public final int screenIndex;

    public MultiCallbackAdapter(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Index 0 logs only the error message; every other index logs the full toString of the
        // error.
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
            case 1:
                Insets b6 = insets.getInsets(7);
                v.setPadding(b6.left, b6.top, b6.right, b6.bottom);
                return insets;
            case 2:
                Insets b7 = insets.getInsets(7);
                v.setPadding(b7.left, b7.top, b7.right, b7.bottom);
                return insets;
            case 3:
                Insets b3 = insets.getInsets(7);
                v.setPadding(b3.left, b3.top, b3.right, b3.bottom);
                return insets;
            case 4:
                Insets b4 = insets.getInsets(7);
                v.setPadding(b4.left, b4.top, b4.right, b4.bottom);
                return insets;
            case 5:
                Insets b5 = insets.getInsets(7);
                v.setPadding(b5.left, b5.top, b5.right, b5.bottom);
                return insets;
            case 6:
                Insets b = insets.getInsets(7);
                v.setPadding(b.left, b.top, b.right, b.bottom);
                return insets;
            case 7:
                Insets b8 = insets.getInsets(7);
                v.setPadding(b8.left, b8.top, b8.right, b8.bottom);
                return insets;
            case 8:
                Insets b9 = insets.getInsets(7);
                v.setPadding(b9.left, b9.top, b9.right, b9.bottom);
                return insets;
            case 9:
                Insets b10 = insets.getInsets(7);
                v.setPadding(b10.left, b10.top, b10.right, b10.bottom);
                return insets;
            case 10:
                Insets b11 = insets.getInsets(7);
                v.setPadding(b11.left, b11.top, b11.right, b11.bottom);
                return insets;
            case 11:
                Insets b12 = insets.getInsets(7);
                v.setPadding(b12.left, b12.top, b12.right, b12.bottom);
                return insets;
            case 12:
                Insets b13 = insets.getInsets(7);
                v.setPadding(b13.left, b13.top, b13.right, b13.bottom);
                return insets;
            case 14:
                Insets b14 = insets.getInsets(7);
                v.setPadding(b14.left, b14.top, b14.right, b14.bottom);
                return insets;
            case 15:
                Insets b15 = insets.getInsets(7);
                v.setPadding(b15.left, b15.top, b15.right, b15.bottom);
                return insets;
            case 16:
                Insets b16 = insets.getInsets(7);
                v.setPadding(b16.left, b16.top, b16.right, b16.bottom);
                return insets;
            case 17:
                Insets b17 = insets.getInsets(7);
                v.setPadding(b17.left, b17.top, b17.right, b17.bottom);
                return insets;
            case 18:
                Insets b18 = insets.getInsets(7);
                v.setPadding(b18.left, b18.top, b18.right, b18.bottom);
                return insets;
            case 19:
                Insets b19 = insets.getInsets(7);
                v.setPadding(b19.left, b19.top, b19.right, b19.bottom);
                return insets;
            case 20:
                Insets b20 = insets.getInsets(7);
                v.setPadding(b20.left, b20.top, b20.right, b20.bottom);
                return insets;
            // Indexes with no case of their own, such as 0 and 13, still get the same padding
            // through this default.
            default:
                Insets b21 = insets.getInsets(7);
                v.setPadding(b21.left, b21.top, b21.right, b21.bottom);
                return insets;
        }
    }
}
