/*
 * Keeps the context and screen class it was built with, and each click starts a plain intent from
 * that context to that class, with no extras and no flags.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Click listener of an entry view: opens the given screen.
 */
public final class OpenScreenClickListener implements View.OnClickListener {
    public final Context context;
    public final Class<?> screen;

    public OpenScreenClickListener(Context context, Class<?> screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.context.startActivity(new Intent(this.context, this.screen));
    }
}
