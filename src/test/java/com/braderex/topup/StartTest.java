/*
 * Walks app start the way a user meets it, against the local backend: splash, permission screen,
 * login, PIN and main, with show printing each screen's visible text and saving a PNG. open
 * asserts that each started intent targets the expected activity, then builds that activity from
 * the same intent so its extras arrive as they would at launch. Wrong credentials and a wrong PIN
 * are tried before the right ones, so the error paths are checked along the way. A second test
 * feeds a crafted config reply straight to the splash's listener to reach the error dialog.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.screenshot;
import static com.braderex.topup.TestSupport.visibleText;
import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.auth.PInActivity;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.karumi.dexter.DexterActivity;

import app.ui.listeners.ConfigResponseListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as a user meets it: splash (config check, permissions) -> login -> PIN unlock -> main.
 * Each screen's visible text is printed and a picture of it written to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        // Starts the backend through TestSupport's static initializer, if it is not running
        // already.
        TestSupport.backend();
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + "\n" + visibleText(activity.getWindow().getDecorView()));
        // screenshot lays the window out at 1080×1920 if it has not been measured yet, so a
        // picture can be taken before the first layout pass.
        screenshot(activity, name);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target first gives a clear failure when the app starts some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void splashLoginPinMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "1-splash");
        // the config is accepted: Dexter asks for the permissions, then kind 17 opens login (no token yet)
        Intent dexter = waitForStarted();
        // Granted before the Dexter screen is created, so its permission check finds them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.POST_NOTIFICATIONS", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        open(DexterActivity.class, dexter);
        LoginActivity login = open(LoginActivity.class, waitForStarted());
        // The splash finishes itself once it has started login.
        assertTrue(splash.isFinishing());
        show(login, "2-login");

        login.phoneInput.setText(TestSupport.PHONE);
        login.passwordInput.setText("wrong-password");
        login.loginButton.performClick();
        // A wrong password shows up as an error on the password field, with no new screen started.
        waitFor(() -> login.passwordInput.getError() != null);

        login.passwordInput.setText(TestSupport.PASSWORD);
        login.loginButton.performClick();
        PInActivity pin = open(PInActivity.class, waitForStarted());
        // The token must be saved by the time the PIN screen is started.
        assertFalse(new SharedPreferenceManager(login).getAuthToken().isEmpty());
        show(pin, "3-pin");

        pin.pinInput.setText("000000");
        pin.verifyButton.performClick();
        // A wrong PIN likewise sets an error on the input instead of moving on.
        waitFor(() -> pin.pinInput.getError() != null);

        pin.pinInput.setText(TestSupport.PIN);
        pin.verifyButton.performClick();
        MainActivity main = open(MainActivity.class, waitForStarted());
        TextView balance = main.findViewById(R.id.balance);
        // The backend's balance is cut to its whole part and matched with contains, so the check
        // passes however many decimals the screen shows.
        String expected = String.valueOf((long) TestSupport.BACKEND.balanceOf(TestSupport.PHONE));
        waitFor(() -> balance.getText().toString().contains(expected));
        show(main, "4-main");
    }

    @Test
    public void configMismatchShowsTheErrorDialog() throws Exception {
        // Only create() runs; the test delivers the config reply itself instead of through a
        // network round trip.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // the backend's config, signed with another app secret than the one this build holds
        new ConfigResponseListener(splash).onResponse(new JSONObject().put("status", true).put("data", new JSONObject()
                .put("secret_key", splash.secondaryKey).put("name", splash.getPackageName()).put("app_secret", "another-key")));
        // The reply carries the app's own key and package name but a different app_secret, so only
        // the secret check can fail, and the error dialog must already be showing.
        assertTrue(splash.responseMsg.isShowing());
        assertEquals("Configuration Problem", splash.responseMsg.sessionView.getText().toString());
    }
}
