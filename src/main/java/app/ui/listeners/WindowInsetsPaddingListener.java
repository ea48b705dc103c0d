package app.ui.listeners;

import Q.p_2;
import Q.x0_2;

import android.view.View;

import com.braderex.topup.MainActivity;
import com.braderex.topup.SplashActivity;

/**
 * Both modes pad the view by the insets from mask 7. They return the insets unchanged, so child
 * views still receive them. Mode only changes which activity's static field is read.
 */
public final class WindowInsetsPaddingListener implements p_2 {
    public final int mode;

    public WindowInsetsPaddingListener(int i) {
        this.mode = i;
    }

    @Override
    public final x0_2 i(View view, x0_2 windowInsets) {
        switch (this.mode) {
            case 0:
                int mainCode = MainActivity.defaultCode;
                I.e mainInsets = windowInsets.a.f(7);
                view.setPadding(mainInsets.a, mainInsets.b, mainInsets.c, mainInsets.d);
                return windowInsets;
            default:
                int splashCode = SplashActivity.defaultCode;
                I.e splashInsets = windowInsets.a.f(7);
                view.setPadding(splashInsets.a, splashInsets.b, splashInsets.c, splashInsets.d);
                return windowInsets;
        }
    }
}
