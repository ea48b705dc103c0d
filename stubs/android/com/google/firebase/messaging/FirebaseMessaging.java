/*
 * Stand-in for Firebase Messaging's token call (com.google.firebase.messaging.FirebaseMessaging),
 * which no registry here serves; push delivery itself cannot be had here. Only getInstance() and
 * getToken(): the token is made once per install (random, kept in the app's private preferences
 * until the app's data is cleared) and handed out as a completed play-services Task.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY = "token";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The install's push token; the first call makes and keeps it. */
    public Task<String> getToken() {
        try {
            return Tasks.forResult(token(application()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY, null);
        if (token == null) {
            SecureRandom random = new SecureRandom();
            byte[] id = new byte[16];
            byte[] secret = new byte[96];
            random.nextBytes(id);
            random.nextBytes(secret);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            token = encoder.encodeToString(id) + ":" + encoder.encodeToString(secret);
            prefs.edit().putString(KEY, token).commit();
        }
        return token;
    }

    /** The running application (the real library gets it from its own init provider). */
    private static Context application() throws Exception {
        Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        if (app == null) {
            throw new IllegalStateException("No running application");
        }
        return (Context) app;
    }
}
