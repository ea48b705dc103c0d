/*
 * Supplies the two pages of the add-money screen to a ViewPager2, creating a fresh fragment for
 * each position, with the page count taken from the titles array.
 */
package com.braderex.topup.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.braderex.topup.addmoney.ManualAddMoney;
import com.braderex.topup.screens.AddMoney;

public class AddMoneyPagerAdapter extends FragmentStateAdapter {

  public final String[] titles = { "Add Money", "Bank AddMoney" };

  public AddMoneyPagerAdapter(@NonNull AddMoney fragmentActivity) {
    super(fragmentActivity);
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {
    // Position 1 gives the manual page; position 0 and any other position fall through to the
    // addmoney.AddMoney fragment, which is a different class from the screens.AddMoney activity.
    switch (position) {
      case 1:
        return new ManualAddMoney();
      case 0:
      default:
        return new com.braderex.topup.addmoney.AddMoney();
    }
  }

  @Override
  public int getItemCount() {
    return titles.length;
  }
}
