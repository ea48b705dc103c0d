/*
 * Opens every activity the package manager lists for the app, except the splash, with one set of
 * extras its callers pass, and checks that each gets a content view. Each failure or throwable is
 * recorded and the loop moves on, so one run reports every broken screen together. Permission
 * requests are answered by building Dexter's activity, since the camera permission is granted up
 * front.
 */
package com.braderex.topup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every screen of the manifest opens with its layout and views (the splash: StartTest). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOfTheManifestOpens() throws Exception {
        // Signs in before any screen opens.
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.braderex.topup", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (info.name.equals(SplashActivity.class.getName())) {
                continue;
            }
            // the extras the app's own callers hand on
            Intent intent = new Intent().putExtra("id", 1).putExtra("name", "Nagad").putExtra("logo", "")
                    .putExtra("number", "01700000000").putExtra("type", "visa").putExtra("amount", "10")
                    .putExtra("msg", "done").putExtra("time", "now").putExtra("service", "Recharge");
            try {
                // The class name from the manifest is loaded and cast without a check, hence the
                // SuppressWarnings on the method.
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent).setup().get();
                if (activity.getWindow().getDecorView().findViewById(android.R.id.content) == null) {
                    failed.add(info.name + ": no content");
                }
                // a screen that asks for a permission: Dexter's own screen answers (granted)
                for (Intent started; (started = TestSupport.nextStarted()) != null; ) {
                    if (started.getComponent() != null && started.getComponent().getClassName().equals(DexterActivity.class.getName())) {
                        Robolectric.buildActivity(DexterActivity.class, started).setup();
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable records errors as well as exceptions, so a screen that
                // crashes does not stop the loop.
                failed.add(info.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // Guards against an empty activity list, which would let the check above pass with nothing
        // opened.
        assertTrue(activities.length >= 30);
    }
}
