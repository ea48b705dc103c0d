package com.braderex.topup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ui.listeners.ExitAppClickListener;
import app.ui.listeners.MainActivityCallbacks;
import app.ui.listeners.WindowInsetsPaddingListener;

import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.utils.Base;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;

/**
 * Main screen: the bottom bar (home, history, profile; MainActivityCallbacks kind 1) over the home
 * fragment. History and Profile are screens of their own. On start the push token is sent to the
 * backend (MainActivityCallbacks kind 2, then 3 and 4), behind the loading dialog.
 */
public class MainActivity extends AppCompatActivity {
    public static final int defaultCode;
    public SharedPreferenceManager sharedPreferences;
    public Loading loadingDialog;
    public ResponseMsg responseMsg;
    public ChipNavigationBar bottomBar;
    /**
     * URL of the push-token upload: decrypted first part of fcmToken() plus its third part. Null
     * unless the native string has exactly three ':'-separated parts.
     */
    public String tokenData;

    static {
        defaultCode = 0;
        // Loaded once with the class, before onCreate can call the native fcmToken().
        System.loadLibrary("native-lib");
    }

    private native String fcmToken();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Content is drawn edge to edge under the system bars, so R.id.main gets an insets
        // listener below.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new WindowInsetsPaddingListener(0));

        // Decrypt the token URL here
        String raw = fcmToken();
        // split drops trailing empty parts: "a:b:" gives two parts and leaves tokenData null.
        String[] parts = raw.split(":");
        if (parts.length == 3) {
            // Example: "x:y:z" gives decrypt("x", "y") followed by "z".
            tokenData = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        // Set before the fragment's requests, which read it for the header.
        sharedPreferences = new SharedPreferenceManager(this);
        loadingDialog = new Loading(this);
        responseMsg = new ResponseMsg(this);

        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setMenuResource(R.menu.bottom_menu);
        bottomBar.setOnItemSelectedListener(new MainActivityCallbacks(this, 1));
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding another would put a duplicate on top.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), false);
        }

        // The token reply or its error dismisses the dialog.
        loadingDialog.show();
        // The token arrives asynchronously in MainActivityCallbacks kind 2, so tokenData has to be
        // set before this call.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MainActivityCallbacks(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // History and Profile open as screens of their own, so back here the bar shows home
        // again, without reloading it.
        bottomBar.setItemSelected(R.id.nav_home, true, false);
    }

    /**
     * Puts the fragment in the container, on the back stack if asked.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment the container held before.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * super is not called, so back neither pops the fragment back stack nor closes the screen on
     * its own.
     */
    @Override
    public void onBackPressed() {
        // Back asks before leaving; yes ends the app (ExitAppClickListener).
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to close the app?")
                .setPositiveButton("Yes", new ExitAppClickListener(this))
                .setNegativeButton("No", null)
                .show();
    }
}
