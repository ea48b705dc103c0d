package app.ui.listeners;

import android.content.Intent;

import com.braderex.topup.SplashActivity;
import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.auth.PInActivity;
import com.braderex.topup.extras.SharedPreferenceManager;

/**
 * Delayed step posted by listeners. Only kind 17 is used: DexterPermissionListener posts it once the
 * permission prompts are done, and it leaves the splash screen for the first real screen.
 */
public final class OpenFirstScreenTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target's class must match what run() casts for the kind.
     */
    public OpenFirstScreenTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every kind reaches this branch, so the target must be a DexterPermissionListener or the
        // cast throws.
        switch (this.kind) {
            default:
                // kind 17: target is the DexterPermissionListener of the splash's config check.
                SplashActivity splashActivity = ((DexterPermissionListener) this.target).owner.activity;
                // A stored token (left by a login or a registration) means a known user, who
                // unlocks with the PIN; without one the user logs in first.
                String token = new SharedPreferenceManager(splashActivity).getAuthToken();
                if (token.isEmpty()) {
                    splashActivity.startActivity(new Intent(splashActivity, LoginActivity.class));
                } else {
                    splashActivity.startActivity(new Intent(splashActivity, PInActivity.class));
                }
                // Finishing the splash keeps it off the back stack, so back from the next screen
                // does not show it again.
                splashActivity.finish();
                return;
        }
    }
}
