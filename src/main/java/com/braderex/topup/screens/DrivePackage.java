package com.braderex.topup.screens;

import Q.B0_2;
import Q.T_2;
import Q.y0_2;
import Q.z0_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.pager.DrivePagerAdapter;

import java.util.WeakHashMap;

/**
 * Tabbed screen backed by DrivePagerAdapter. Unlike the other screens here, it loads no native
 * library and sends no request itself.
 */
public class DrivePackage extends g.i {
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
        i3.c_2 decorController = new i3.c_2(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        android.support.v4.media.session.a_2 insetsController;
        // Window.getInsetsController() exists only from API 30, hence the version check.
        if (sdkInt >= 30) {
            B0_2 apiController = new B0_2(window.getInsetsController(), decorController);
            insetsController = apiController;
            apiController.g = window;
        } else {
            insetsController = sdkInt >= 26 ? new z0_2(window, decorController) : new y0_2(window, decorController);
        }
        insetsController.M(false);
        setContentView(R.layout.activity_drive_package);

        View mainView = findViewById(R.id.main);
        // The argument differs per screen: 6, 7 and 8 in ChatActivity, CompanyActivity and
        // Complain.
        MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(9);
        WeakHashMap viewCompatMap = T_2.a;
        Q.G_2.u(mainView, insetsListener);

        tabLayout=findViewById(R.id.tabLayout);
        viewPager=findViewById(R.id.viewPager);

        ImageView back = findViewById(R.id.ImageBack);
        back.setOnClickListener(v -> finish());

        pagerAdapter=new DrivePagerAdapter(this);
        // The pager gets its adapter before it is handed to the tab mediator along with tabLayout.
        viewPager.setAdapter(pagerAdapter);

        // ErrorResponseHandler takes 4 here, while ChatActivity, CompanyActivity and Complain pass
        // 1, 2 and 3.
        B2.p_2 mediator=new B2.p_2(tabLayout, viewPager,new ErrorResponseHandler(this, 4));
        mediator.b();
    }
}
