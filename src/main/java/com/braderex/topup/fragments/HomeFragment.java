/*
 * Builds the home tab. onCreateView decrypts three endpoint URLs from native strings, binds the
 * entry buttons and sets up two RecyclerViews whose adapters share this fragment's rates and
 * bankings lists. onResume then sends three authenticated requests through AuthHeaderRequest, and
 * HomeDataListener fills the statics and the shared lists from the replies before notifying the
 * adapters. Name, balance and notice are static, so a new instance of this fragment, and other
 * screens, see the last known values until fresh data arrives.
 */
package com.braderex.topup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AuthHeaderRequest;
import app.ui.listeners.MainActivityCallbacks;
import app.ui.listeners.OpenScreenClickListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.MainActivity;
import com.braderex.topup.R;
import com.braderex.topup.adapters.ExchangeAdapter;
import com.braderex.topup.adapters.HomeMobileBankingAdapter;
import com.braderex.topup.model.ExchangeRates;
import com.braderex.topup.model.MBankingModel;
import com.braderex.topup.screens.AddBalanceActivity;
import com.braderex.topup.screens.AddMoney;
import com.braderex.topup.screens.BankTransfer;
import com.braderex.topup.screens.CompanyActivity;
import com.braderex.topup.screens.Complain;
import com.braderex.topup.screens.DrivePackage;
import com.braderex.topup.screens.GroupActivity;
import com.braderex.topup.screens.InstallmentsActivity;
import com.braderex.topup.screens.LoanActivity;
import com.braderex.topup.screens.NotificationActivity;
import com.braderex.topup.screens.PayBill;
import com.braderex.topup.screens.Recharge;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

/**
 * Home tab of MainActivity: the user's name and balance (api/user/data), an entry to each service
 * screen, the mobile-banking providers (a logo opens that provider's screen) and the exchange
 * rates. Everything is reloaded on each resume.
 */
public class HomeFragment extends Fragment {
    /** Balance of the last api/user/data reply; Recharge and BankTransfer show it. */
    public static String balance = "0";
    /** Name of the last api/user/data reply; the group chat signs sent messages with it. */
    public static String userName = "";
    /** Cash-policy text of the last api/user/data reply; handed to AddBalanceActivity as "notice". */
    public static String notice = "";

    /**
     * Set in onCreateView, which runs before onResume, so they exist when HomeDataListener kind 0
     * writes to them.
     */
    public TextView nameView;
    public TextView balanceView;
    /**
     * The adapters keep these same list objects and HomeDataListener edits them in place, so
     * assigning a new list would detach it from its adapter.
     */
    public final ArrayList<ExchangeRates> rates = new ArrayList<>();
    public final ArrayList<MBankingModel> bankings = new ArrayList<>();
    public ExchangeAdapter exchangeAdapter;
    public HomeMobileBankingAdapter bankingAdapter;
    /** Decrypted URLs: first part of the native string plus its third part; null if malformed. */
    public String userDataUrl;
    public String exchangeRatesUrl;
    public String mobileBankingUrl;

    static {
        System.loadLibrary("native-lib");
    }

    private native String userData();

    private native String exchangeRates();

    private native String mobileBankingServices();

    public HomeFragment() {
        super();
    }

    /**
     * For example, "a:b:c" gives Base.decrypt("a", "b") + "c". Exactly three pieces are needed, so
     * "a:b" and "a:b:c:d" yield null. String.split drops trailing empty pieces, so "a:b:" yields
     * null too.
     */
    private static String decryptUrl(String raw) {
        String[] parts = raw.split(":");
        if (parts.length == 3) {
            return Base.decrypt(parts[0], parts[1]) + parts[2];
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The URLs are decrypted again each time the view is created.
        userDataUrl = decryptUrl(userData());
        exchangeRatesUrl = decryptUrl(exchangeRates());
        mobileBankingUrl = decryptUrl(mobileBankingServices());

        nameView = view.findViewById(R.id.userName);
        balanceView = view.findViewById(R.id.balance);
        // The static values from the last reply show at once, before onResume's request refreshes
        // them; on first launch the balance shows its initial "0".
        nameView.setText(userName);
        balanceView.setText(balance + " \u09f3");

        // One entry per service screen.
        view.findViewById(R.id.rechargeEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), Recharge.class));
        view.findViewById(R.id.bankTransferEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), BankTransfer.class));
        view.findViewById(R.id.payBillEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), PayBill.class));
        view.findViewById(R.id.drivePackageEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), DrivePackage.class));
        // The lambda reads notice when tapped, so it passes the latest reply's value rather than
        // the one at view creation.
        view.findViewById(R.id.addBalanceEntry).setOnClickListener(v -> startActivity(new Intent(requireContext(), AddBalanceActivity.class).putExtra("notice", notice)));
        view.findViewById(R.id.addMoneyEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), AddMoney.class));
        view.findViewById(R.id.loanEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), LoanActivity.class));
        view.findViewById(R.id.installmentsEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), InstallmentsActivity.class));
        view.findViewById(R.id.groupEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), GroupActivity.class));
        view.findViewById(R.id.complainEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), Complain.class));
        view.findViewById(R.id.companyEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), CompanyActivity.class));
        view.findViewById(R.id.notificationEntry).setOnClickListener(new OpenScreenClickListener(requireContext(), NotificationActivity.class));

        // Mobile-banking providers as a row of logos; a logo opens MobileBanking for it.
        RecyclerView bankingList = view.findViewById(R.id.mobileBankingList);
        bankingList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with the bankings list as it stands, and rows change once the
        // services reply refills it and notifies.
        bankingAdapter = new HomeMobileBankingAdapter(requireContext(), bankings, new HomeBankingClickListener(this));
        bankingList.setAdapter(bankingAdapter);

        RecyclerView exchangeList = view.findViewById(R.id.exchangeList);
        exchangeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        exchangeList.setNestedScrollingEnabled(false);
        exchangeAdapter = new ExchangeAdapter();
        exchangeAdapter.context = requireContext();
        // These fields are assigned directly rather than through a constructor, and items must be
        // the same rates list that HomeDataListener kind 1 refills.
        exchangeAdapter.items = rates;
        exchangeList.setAdapter(exchangeAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the fragment to be hosted by MainActivity, and any other host throws
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) requireActivity();
        // A new queue is made on every resume, so each return to this tab fetches all three again.
        RequestQueue requestQueue = Volley.newRequestQueue(mainActivity);
        // Mode 0 puts the bearer token of MainActivity's preferences on each request. Only the
        // user data reports errors (mode 0 of the callbacks: a 401 offers the way back to login).
        AuthHeaderRequest userRequest = new AuthHeaderRequest(mainActivity, userDataUrl, new HomeDataListener(this, 0), new MainActivityCallbacks(mainActivity, 0), 0);
        // Caching is off, so a resume always goes to the network instead of replaying an earlier
        // balance.
        userRequest.setShouldCache(false);
        requestQueue.add(userRequest);
        // The three requests go out together and may answer in any order. Each reply writes only
        // its own part (statics and views, rates, or bankings), so the order makes no difference.
        AuthHeaderRequest bankingRequest = new AuthHeaderRequest(mainActivity, mobileBankingUrl, new HomeDataListener(this, 2), new HomeDataListener(this, 2), 0);
        bankingRequest.setShouldCache(false);
        requestQueue.add(bankingRequest);
        AuthHeaderRequest ratesRequest = new AuthHeaderRequest(mainActivity, exchangeRatesUrl, new HomeDataListener(this, 1), new HomeDataListener(this, 1), 0);
        ratesRequest.setShouldCache(false);
        requestQueue.add(ratesRequest);
    }
}
