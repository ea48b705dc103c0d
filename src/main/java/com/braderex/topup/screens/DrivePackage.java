/*
 * Hosts pages supplied by DrivePagerAdapter in a ViewPager2, with a TabLayout kept in step with
 * the pager by a TabLayoutMediator. The screen does no network work and loads no native library.
 * Its back arrow just finishes it.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.pager.DrivePagerAdapter;

import java.util.WeakHashMap;

public class DrivePackage extends AppCompatActivity {
    public static final int defaultCode;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public DrivePagerAdapter pagerAdapter;

    static {
        defaultCode = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Set up the window insets controller for the running API level
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // false asks for light status-bar icons over the edge-to-edge layout.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_drive_package);

        View mainView = findViewById(R.id.main);
        // The root view gets its own insets listener, because EdgeToEdge lets content draw under
        // the system bars.
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(9);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);

        ImageView back = findViewById(R.id.ImageBack);
        back.setOnClickListener(v -> finish());

        pagerAdapter=new DrivePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // The mediator's third argument is its tab-configuration strategy, here
        // ErrorResponseHandler kind 4, which is asked to set up each tab. attach() must follow
        // setAdapter, because TabLayoutMediator throws if the pager has no adapter when it
        // attaches.
        TabLayoutMediator mediator=new TabLayoutMediator(tabLayout, viewPager,new ErrorResponseHandler(this, 4));
        mediator.attach();
    }
}
