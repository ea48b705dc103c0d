/*
 * Bank transfer screen. onCreate resolves the bank-list and transfer endpoints from native
 * strings, binds the form fields, shows the balance and sets up a horizontal, snapping bank list.
 * onResume reloads the banks every time the screen returns to the front. The request classes
 * BankTransfer$1 and $3 read prefs from this activity for their headers, and BankTransfer$2 writes
 * into banks and bankAdapter.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.adapters.BankAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.model.Bank;
import com.braderex.topup.utils.Base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class BankTransfer extends AppCompatActivity {
  public static final int DEFAULT_INDEX = 0;
  public Loading loading;
  public SharedPreferenceManager prefs;
  public ResponseMsg responseMsg;

  public EditText amountInput;
  public EditText pinInput;
  public EditText numberInput;
  public EditText nameInput;
  public TextView balanceText;
  public AppCompatButton submitButton;
  public RecyclerView bankList;
  public BankAdapter bankAdapter;
  public ArrayList<Bank> banks;
  public LinearLayout bankContainer;

  public String lastUrl;

  /**
   * Null if the native value does not split into three parts; onResume passes it to the request as
   * it is.
   */
  public String banksUrl;

  /**
   * Set from the native bankTransfer value; a local array with the same name in onCreate shadows
   * it, so the assignment needs "this".
   */
  public String transferUrl;

  static {
    // Loaded at class initialisation, so both native methods are available before onCreate runs.
    System.loadLibrary("native-lib");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);

    Window window = getWindow();
    View decorView = getWindow().getDecorView();


    WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);


    setContentView(2131558433);
    View screenView = findViewById(R.id.screen_container);
    MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(5);
    ViewCompat.setOnApplyWindowInsetsListener(screenView, insetsListener);

    // Each native value is split into key, IV and path, and the URL is the decrypted prefix plus
    // the path. If the value has fewer or more than three parts once trailing empty pieces are
    // dropped, the field stays null.
    String[] bankUrl = loadBanks().split(":");
    if (bankUrl.length == 3) {
      String key = bankUrl[0], iv = bankUrl[1], path = bankUrl[2];
      String decrypted = Base.decrypt(key, iv);
      this.banksUrl = decrypted + path;
    }

    String[] transferUrl = bankTransfer().split(":");
    if (transferUrl.length == 3) {
      String key = transferUrl[0], iv = transferUrl[1], path = transferUrl[2];
      String decrypted = Base.decrypt(key, iv);
      this.transferUrl = decrypted + path;
    }

    this.amountInput = findViewById(R.id.amount_editText);
    this.pinInput = findViewById(R.id.pin_editText);
    this.balanceText = findViewById(R.id.balance_text);
    this.numberInput = findViewById(R.id.mobile_no);
    this.nameInput = findViewById(R.id.account_name_editText);
    this.submitButton = findViewById(R.id.submit_button);
    this.bankList = findViewById(R.id.bankList);

    // Created in onCreate, which always runs before onResume, so loading exists when onResume
    // calls show.
    this.loading = new Loading(this);
    this.prefs = new SharedPreferenceManager(this);
    this.responseMsg = new ResponseMsg(this);

    // Uses the static HomeFragment.balance as it is when the screen is created; this text is not
    // refreshed later.
    this.balanceText.setText("\u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u09af\u09cb\u0997\u09cd\u09af \u09ac\u09cd\u09af\u09be\u09b2\u09c7\u09a8\u09cd\u09b8\u0983 "
      + HomeFragment.balance + "\u09f3");

    // This same list object is later cleared and refilled by BankTransfer$2, which then calls
    // notifyDataSetChanged on this adapter.
    this.banks = new ArrayList();
    this.bankAdapter = new BankAdapter(this, this.banks, new BankTransferResponseHandler(this, 1));
    // A horizontal layout combined with a LinearSnapHelper makes a fling stop with a bank item
    // centred.
    bankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    LinearSnapHelper snapHelper = new LinearSnapHelper();
    snapHelper.attachToRecyclerView(this.bankList);
    this.bankList.setAdapter(this.bankAdapter);

    View backButton = findViewById(R.id.back);
    // Kind 0 handles the back button and kind 1 the submit button.
    backButton.setOnClickListener(new BankTransferClickListener(this, 0));
    this.submitButton.setOnClickListener(new BankTransferClickListener(this, 1));
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The loading view is shown before the request; the response handler posts a DismissRunnable
    // 100 ms after a response.
    this.loading.show();
    JsonObjectRequest request = new BankTransfer$3(
      this,
      this.banksUrl,
      new BankTransfer$2(this),
      new BankTransferResponseHandler(this, 0)
    );
    request.setShouldCache(false);
    // A new queue is created and started on every resume. The retry policy gives a 10 s first
    // timeout; with Volley's default of one retry and a multiplier of 1, the retry waits 20 s.
    RequestQueue queue = Volley.newRequestQueue(this);
    request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    queue.add(request);
    // Clears the queue's cache after the request is queued; because of setShouldCache(false), this
    // response is not written to the cache either.
    queue.getCache().clear();
  }

  private native String loadBanks();

  private native String bankTransfer();
}
