package com.braderex.topup.auth;

import Q.x0_2;

import android.util.Log;
import android.view.View;

import java.util.Set;

/**
 * A single adapter for several callback interfaces. screenIndex picks the behaviour in each
 * method, and any index a switch does not list falls to that switch's default.
 */
public final class MultiCallbackAdapter implements v0.k_2, Q.p_2, c2.a_2, O2.e, p0.l_2 {

    public final int screenIndex;

    public MultiCallbackAdapter(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    /**
     * Indexes 25 to 28 map to specific callback methods. Every other index, including those used
     * for insets, calls e().
     */
    @Override
    public void a(p0.k_2 callback, p0.m_2 message) {
        switch (screenIndex) {
            case 25:
                callback.b(message);
                return;
            case 26:
                callback.a(message);
                return;
            case 27:
                callback.f(message);
                return;
            case 28:
                callback.c();
                return;
            default:
                callback.e();
                return;
        }
    }

    @Override
    public Object b(c2.o_2 input) {
        // Only index 22 yields 403; every other index yields -1, boxed as an Integer.
        switch (screenIndex) {
            case 22:
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public Object c(C1.d_2 container) {
        Set valuesOf = container.b(O2.r_2.a(i3.a_2.class));
        // Lazily created shared instance, double-checked under the class lock
        i3.c_2 registrar = i3.c_2.h;
        if (registrar == null) {
            synchronized (i3.c_2.class) {
                registrar = i3.c_2.h;
                if (registrar == null) {
                    // The field is read again inside the lock, so two threads that both pass the
                    // first null check still create only one instance.
                    registrar = new i3.c_2(0);
                    i3.c_2.h = registrar;
                }
            }
        }
        // Every result built here shares the single registrar held in the static field.
        return new i3.b_2(valuesOf, registrar);
    }

    @Override
    public void f(v0.n_2 error) {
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
    public x0_2 i(View v, x0_2 insets) {
        // Every screen pads its root view by the system bar insets (type mask 7)
        switch (screenIndex) {
            case 1:
                I.e b6 = insets.a.f(7);
                v.setPadding(b6.a, b6.b, b6.c, b6.d);
                return insets;
            case 2:
                I.e b7 = insets.a.f(7);
                v.setPadding(b7.a, b7.b, b7.c, b7.d);
                return insets;
            case 3:
                I.e b3 = insets.a.f(7);
                v.setPadding(b3.a, b3.b, b3.c, b3.d);
                return insets;
            case 4:
                I.e b4 = insets.a.f(7);
                v.setPadding(b4.a, b4.b, b4.c, b4.d);
                return insets;
            case 5:
                I.e b5 = insets.a.f(7);
                v.setPadding(b5.a, b5.b, b5.c, b5.d);
                return insets;
            case 6:
                I.e b = insets.a.f(7);
                v.setPadding(b.a, b.b, b.c, b.d);
                return insets;
            case 7:
                I.e b8 = insets.a.f(7);
                v.setPadding(b8.a, b8.b, b8.c, b8.d);
                return insets;
            case 8:
                I.e b9 = insets.a.f(7);
                v.setPadding(b9.a, b9.b, b9.c, b9.d);
                return insets;
            case 9:
                I.e b10 = insets.a.f(7);
                v.setPadding(b10.a, b10.b, b10.c, b10.d);
                return insets;
            case 10:
                I.e b11 = insets.a.f(7);
                v.setPadding(b11.a, b11.b, b11.c, b11.d);
                return insets;
            case 11:
                I.e b12 = insets.a.f(7);
                v.setPadding(b12.a, b12.b, b12.c, b12.d);
                return insets;
            case 12:
                I.e b13 = insets.a.f(7);
                v.setPadding(b13.a, b13.b, b13.c, b13.d);
                return insets;
            case 14:
                I.e b14 = insets.a.f(7);
                v.setPadding(b14.a, b14.b, b14.c, b14.d);
                return insets;
            case 15:
                I.e b15 = insets.a.f(7);
                v.setPadding(b15.a, b15.b, b15.c, b15.d);
                return insets;
            case 16:
                I.e b16 = insets.a.f(7);
                v.setPadding(b16.a, b16.b, b16.c, b16.d);
                return insets;
            case 17:
                I.e b17 = insets.a.f(7);
                v.setPadding(b17.a, b17.b, b17.c, b17.d);
                return insets;
            case 18:
                I.e b18 = insets.a.f(7);
                v.setPadding(b18.a, b18.b, b18.c, b18.d);
                return insets;
            case 19:
                I.e b19 = insets.a.f(7);
                v.setPadding(b19.a, b19.b, b19.c, b19.d);
                return insets;
            case 20:
                I.e b20 = insets.a.f(7);
                v.setPadding(b20.a, b20.b, b20.c, b20.d);
                return insets;
            // Indexes with no case of their own, such as 0 and 13, still get the same padding
            // through this default.
            default:
                I.e b21 = insets.a.f(7);
                v.setPadding(b21.a, b21.b, b21.c, b21.d);
                return insets;
        }
    }
}
