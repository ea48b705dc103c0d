/*
 * Supplies four operator pages to a ViewPager2, choosing the fragment by position and giving every
 * one the same "isRegular" false argument, with titles and iconIds listed in the same position
 * order.
 */
package com.braderex.topup.pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.braderex.topup.drive.Airtel;
import com.braderex.topup.drive.Banglalink;
import com.braderex.topup.drive.Grammen;
import com.braderex.topup.drive.Robi;
import com.braderex.topup.screens.DrivePackage;

public class DrivePagerAdapter extends FragmentStateAdapter {

  public final String[] titles = { "Robi", "Grameen", "Banglalink", "Airtel" };
  /**
   * Holds one icon resource id per title, in the same order; getItemCount reads only titles, so
   * keep both arrays the same length.
   */
  public final int[] iconIds = {
    2131231345,
    2131231203,
    2131230870,
    2131230852,
  };

  public DrivePagerAdapter(@NonNull DrivePackage fragmentActivity) {
    super(fragmentActivity);
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    Fragment fragment;
    // Positions follow the titles order: 0 Robi, 1 Grammen, 2 Banglalink, 3 Airtel, and any other
    // position falls back to Robi.
    switch (position) {
      case 1:
        fragment = new Grammen();
        break;
      case 0:
        fragment = new Robi();
        break;
      case 2:
        fragment = new Banglalink();
        break;
      case 3:
        fragment = new Airtel();
        break;
      default:
        fragment = new Robi();
        break;
    }

    // Each fragment gets its own new Bundle, so no two pages share an argument object.
    Bundle bundle = new Bundle();
    bundle.putBoolean("isRegular", false);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getItemCount() {
    return titles.length;
  }
}
