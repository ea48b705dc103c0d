/*
 * Builds Volley JSON requests whose headers depend on a mode chosen at construction. Modes 0 and 1
 * add a bearer Authorization header built from the host activity's stored token, and any other
 * mode adds a "code-key" header holding the host's package name. getHeaders casts the host to a
 * specific activity type, so the mode must match the activity passed in, or Volley's header lookup
 * throws ClassCastException.
 */
package app.ui.listeners;

import android.util.Log;

import com.braderex.topup.MainActivity;
import com.braderex.topup.SplashActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import helpers.AuthHeaderHelper;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

public final class AuthHeaderRequest extends JsonObjectRequest {
    public final int mode;
    public final AppCompatActivity host;

    /**
     * Sends no body and takes the mode from the caller: modes 0 and 1 need a MainActivity host,
     * and any other value needs a SplashActivity host.
     */
    public AuthHeaderRequest(AppCompatActivity host, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int mode) {
        super(Method.GET, url, null, listener, errorListener);
        this.mode = mode;
        this.host = host;
    }

    // Used from MainActivity with a JSON body
    public AuthHeaderRequest(MainActivity activity, String url, JSONObject body, MainActivityCallbacks listener, MainActivityCallbacks errorListener) {
        // Passes a fixed method code with the JSON body and pins mode 1, so headers come from the
        // stored token.
        super(2, url, body, listener, errorListener);
        this.mode = 1;
        this.host = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        switch (this.mode) {
            case 0:
                HashMap hashMap = new HashMap();
                StringBuilder sb = new StringBuilder("Bearer ");
                // The helper receives the prefix builder, the map to fill and the header name, and
                // the map is returned with whatever the helper puts in it.
                AuthHeaderHelper.addAuthHeader(((MainActivity) this.host).sharedPreferences, sb, hashMap, "Authorization");
                return hashMap;

            case 1:
                HashMap headers = new HashMap();
                String token = ((MainActivity) this.host).sharedPreferences.getAuthToken(); // Fetch token
                // A null token gives the literal "Bearer null", because string concatenation
                // accepts null.
                String authHeader = "Bearer " + token;
                headers.put("Authorization", authHeader);

                // Debugging
                Log.d("Headers", "Authorization Header set");

                return headers;
            default:
                HashMap<String, String> hashMap2 = new HashMap<>();
                SplashActivity splashActivity = (SplashActivity) this.host;
                // Get the package name and add it to headers
                String packageName = splashActivity.getPackageName();  // Get package name
                hashMap2.put("code-key", packageName);
                return hashMap2;
        }
    }
}
