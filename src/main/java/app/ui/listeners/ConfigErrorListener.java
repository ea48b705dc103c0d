package app.ui.listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.braderex.topup.SplashActivity;

/**
 * Error listener of the splash's config request: no reply means the app cannot start, so the
 * splash's message dialog says so. Its OK only closes the dialog.
 */
public final class ConfigErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public ConfigErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    /**
     * Any failure lands here, server error statuses included. The user sees only the generic
     * network text; the cause goes to the log.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        SplashActivity splashActivity = this.activity;
        Log.e("@@@", "Config error: " + error);
        splashActivity.responseMsg.show();
        splashActivity.responseMsg.setMessages("Error", "Network error. Please try again.");
        splashActivity.responseMsg.bindDismissButton();
    }
}
