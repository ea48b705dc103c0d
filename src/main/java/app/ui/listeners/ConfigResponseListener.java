/*
 * Handles the configuration reply fetched during the splash screen. It reads "status" and three
 * fields under "data". When status is true and all three fields match the activity's two keys and
 * its package name, ignoring case, it starts a Dexter multi-permission request whose listener
 * continues startup. A mismatch or a JSON parse failure shows the activity's message dialog with a
 * dismiss button.
 */
package app.ui.listeners;

import android.util.Log;

import com.karumi.dexter.Dexter;
import com.braderex.topup.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class ConfigResponseListener implements Response.Listener<JSONObject> {
    public final SplashActivity activity;

    public ConfigResponseListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        SplashActivity splashActivity = this.activity;
        // A null response is ignored, with no message shown.
        if (response != null) {
            try {
                Log.i("@@@", response.toString());
                boolean status = response.getBoolean("status");
                JSONObject data = response.getJSONObject("data");
                // All three fields are read before status is checked, so a missing key throws
                // JSONException and reaches the error dialog even when status is false.
                String secretKey = data.getString("secret_key");
                String name = data.getString("name");
                String appSecret = data.getString("app_secret");
                if (status) {
                    if (secretKey.equalsIgnoreCase(splashActivity.secondaryKey) && appSecret.equalsIgnoreCase(splashActivity.primaryKey) && name.equalsIgnoreCase(splashActivity.getPackageName())) {
                        // Dexter reports the outcome to DexterPermissionListener, which keeps this
                        // listener as its owner.
                        Dexter.withContext(splashActivity).withPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new DexterPermissionListener(this)).check();
                    } else {
                        splashActivity.responseMsg.show();
                        splashActivity.responseMsg.setMessages("Error", "Configuration Problem");
                        splashActivity.responseMsg.bindDismissButton();
                    }
                }
            } catch (JSONException e) {
                splashActivity.responseMsg.show();
                // The parse exception's text becomes the dialog body.
                splashActivity.responseMsg.setMessages("Error", e.getMessage());
                splashActivity.responseMsg.bindDismissButton();
            }
        }
    }
}
