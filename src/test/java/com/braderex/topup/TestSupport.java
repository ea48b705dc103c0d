package com.braderex.topup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braderex.topup.extras.SharedPreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Shared by the tests: the backend stand-in on the configured port, waiting for Volley, a signed-in user. */
final class TestSupport {
    static final String PHONE = "01700000000";
    static final String PASSWORD = "secret12";
    static final String PIN = "123456";
    /** The port of the backend address the build encrypted into native-lib (pom property backend.url). */
    static final int PORT = URI.create(System.getProperty("backend.url", "http://127.0.0.1:8765/")).getPort();
    static final Backend BACKEND;

    static {
        try {
            // This runs once per class loader. If it throws, the class fails to initialise, and
            // every test that uses it fails too.
            BACKEND = Backend.start(PORT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestSupport() {
    }

    /** Starts the backend stand-in, if this is the first call. */
    static Backend backend() {
        // Calling this only forces the static block to run; the backend is already up by the time
        // it returns.
        return BACKEND;
    }

    /** Runs the main looper (where Volley delivers), its clock advancing, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time. The looper clock moves 50 ms each round on its own,
        // so simulated time can run ahead.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before the check, so the condition sees whatever Volley has
            // delivered so far.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Idling runs only main-looper work. The real sleep gives the network threads time
                // to produce responses.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity and returns its intent. */
    static Intent waitForStarted() {
        // The array holds the result because a lambda can only capture effectively final locals.
        // getNextStartedActivity removes the intent, so each call returns a different one.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Logs the demo user in at the backend and stores the token as the app does. */
    static String signIn() throws Exception {
        return signIn(PHONE, PASSWORD);
    }

    static String signIn(String phone, String password) throws Exception {
        JSONObject reply = post("api/login", new JSONObject().put("phone", phone).put("password", password));
        // A refused login has no data.token, so this throws JSONException instead of storing
        // anything.
        String token = reply.getJSONObject("data").getString("token");
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the app reads the token at once.
        new SharedPreferenceManager(context).editor.putString("auth_token", token).commit();
        return token;
    }

    /** The stand-in's reply to a GET signed in with the token. */
    static JSONObject get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        // An error status makes getInputStream throw IOException, so callers never parse an error
        // body.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A server on this machine that answers every request with the JSON body; its address, for a reply the stand-in never gives. */
    static String answering(String body) throws Exception {
        // Port 0 takes a free port, and each call starts a separate server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is known up front, so a fixed-length response is sent.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The text of every shown TextView under the view, one per line. */
    static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree, including children that are themselves
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/NAME.png. */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out gets a 1080x1920 layout, because createBitmap throws on
        // a zero width.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
