/*
 * Pads a view by the system bar insets so its content is not drawn under the status and navigation
 * bars. Both mode branches apply the same padding. The insets object is returned as received,
 * without consuming it, so dispatch can carry on to child views.
 */
package app.ui.listeners;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import com.braderex.topup.MainActivity;
import com.braderex.topup.SplashActivity;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public WindowInsetsPaddingListener(int i) {
        this.mode = i;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.mode) {
            case 0:
                int mainCode = MainActivity.defaultCode;
                Insets mainInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Replaces any padding set by the layout: insets of left 0, top 63, right 0 and
                // bottom 126 set exactly those values, whatever the XML declared.
                view.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom);
                return windowInsets;
            default:
                int splashCode = SplashActivity.defaultCode;
                Insets splashInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Same padding as the branch above, taken from the system bar insets in the same
                // way.
                view.setPadding(splashInsets.left, splashInsets.top, splashInsets.right, splashInsets.bottom);
                return windowInsets;
        }
    }
}
