package app.ui.listeners;

import android.util.Log;

import com.braderex.topup.MainActivity;
import com.braderex.topup.SplashActivity;

import g.i;

import java.util.HashMap;
import java.util.Map;

import l4.AuthHeaderHelper;

import org.json.JSONObject;

import v0.k_2;
import v0.l_2;

public final class AuthHeaderRequest extends w0.e {
    public final int mode;
    public final i host;

    /**
     * Mode 0 casts host to MainActivity, and any mode other than 0 or 1 casts it to
     * SplashActivity. A host of the wrong type makes e throw ClassCastException.
     */
    public AuthHeaderRequest(i host, String url, l_2 listener, k_2 errorListener, int mode) {
        super(0, url, null, listener, errorListener);
        this.mode = mode;
        this.host = host;
    }

    // Used from MainActivity with a JSON body
    public AuthHeaderRequest(MainActivity activity, String url, JSONObject body, MainActivityCallbacks listener, MainActivityCallbacks errorListener) {
        // The mode is fixed at 1, so the headers come from the token stored in the activity's
        // preferences.
        super(2, url, body, listener, errorListener);
        this.mode = 1;
        this.host = activity;
    }

    @Override
    public final Map e() {
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                // The builder already holds the scheme prefix and is passed to the helper along
                // with the header name.
                StringBuilder sb = new StringBuilder("Bearer ");
                AuthHeaderHelper.addHeader(((MainActivity) this.host).sharedPreferences, sb, hashMap, "Authorization");
                return hashMap;

            case 1:
                HashMap headers = new HashMap();
                String token = ((MainActivity) this.host).sharedPreferences.getToken(); // Fetch token
                // A null token is concatenated as the text "null", giving "Bearer null".
                String authHeader = "Bearer " + token;
                headers.put("Authorization", authHeader);

                // Debugging
                Log.d("Headers", "Authorization Header set");

                return headers;
            default:
                // Any mode other than 0 and 1 sends the package name under "code-key" and needs a
                // SplashActivity host.
                HashMap<String, String> hashMap2 = new HashMap<>();
                SplashActivity splashActivity = (SplashActivity) this.host;
                // Get the package name and add it to headers
                String packageName = splashActivity.getPackageName();  // Get package name
                hashMap2.put("code-key", packageName);
                return hashMap2;
        }
    }
}
