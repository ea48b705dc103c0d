/*
 * Activity hosting the two add-money tabs. It lays the screen out edge to edge and wires the back
 * button. It gives the ViewPager2 an AddMoneyPagerAdapter and links the TabLayout to it through a
 * TabLayoutMediator.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.pager.AddMoneyPagerAdapter;

import java.util.WeakHashMap;

public class AddMoney extends AppCompatActivity {
  public static final int DEFAULT_INDEX = 0;

  public TabLayout tabLayout;
  public ViewPager2 viewPager;
  public AddMoneyPagerAdapter pagerAdapter;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    androidx.activity.EdgeToEdge.enable(this);
    Window window = getWindow();
    View decorView = getWindow().getDecorView();

    // Passing false turns off the light status-bar appearance, so the status-bar icons use their
    // light form for a dark background.
    WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

    setContentView(2131558429);
    View screenView = findViewById(R.id.screen_container);
    // The insets listener gets kind 4 here; the other screens pass different kinds to the same
    // class.
    MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(4);
    ViewCompat.setOnApplyWindowInsetsListener(screenView, insetsListener);
    this.tabLayout = findViewById(R.id.tabs);
    this.viewPager = findViewById(R.id.viewPage);
    ImageView backBtn = findViewById(R.id.back);
    // FinishClickListener kind 0 handles the back arrow.
    backBtn.setOnClickListener(new FinishClickListener(this, 0));
    this.pagerAdapter = new AddMoneyPagerAdapter(this);
    // The adapter must be set before the mediator attaches, because attach throws
    // IllegalStateException when the ViewPager2 has no adapter.
    this.viewPager.setAdapter(this.pagerAdapter);

    // ErrorResponseHandler with kind 0 serves as the tab configuration strategy and is called for
    // each page to set up its tab; after attach, tabs and pages stay in sync.
    new TabLayoutMediator(
      this.tabLayout,
      this.viewPager,
      new ErrorResponseHandler(this, 0)
    )
      .attach();
  }
}
