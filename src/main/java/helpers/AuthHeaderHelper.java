package helpers;

import com.braderex.topup.extras.SharedPreferenceManager;

import java.util.Map;

/**
 * Puts the bearer header of the stored session on a request: key -> prefix + auth token.
 */
public final class AuthHeaderHelper {
    private AuthHeaderHelper() {
    }

    /**
     * The token is appended to prefix itself, so the builder passed in holds the full header value
     * afterwards.
     */
    public static void addAuthHeader(SharedPreferenceManager prefs, StringBuilder prefix, Map headers, String key) {
        headers.put(key, prefix.append(prefs.getAuthToken()).toString());
    }
}
