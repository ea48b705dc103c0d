/*
 * Small non-cancellable dialog used as a busy indicator while requests run. Callers show it and
 * must dismiss it themselves, since neither the back key nor an outside touch closes it.
 */
package com.braderex.topup.extras;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Objects;

public class Loading extends Dialog {

    public Loading(Context context) {
        super(context);

        Window window = this.getWindow();
        Objects.requireNonNull(window);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = 1;
        this.getWindow().setAttributes(params);

        this.setTitle((CharSequence) null);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener((DialogInterface.OnCancelListener) null);
        View view = LayoutInflater.from(context).inflate(2131558523, (ViewGroup) null);
        this.setContentView(view);

        // The fixed size is given in dp and converted to pixels, e.g. density 3.0 gives 420 by 390
        // px. The int cast truncates any fraction.
        int width = (int) (140.0F * context.getResources().getDisplayMetrics().density);
        int height = (int) (130.0F * context.getResources().getDisplayMetrics().density);

        this.getWindow().setLayout(width, height);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

    }
}
