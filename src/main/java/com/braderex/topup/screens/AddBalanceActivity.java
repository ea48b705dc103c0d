/*
 * Screen for adding balance. It resolves the gateway endpoint from a native string and creates the
 * loading, preference and message helpers. It routes five buttons to one AddBalanceActionListener
 * class, told apart by a kind number. The gateways list and adapter fields are filled and
 * refreshed by AddBalanceActivity$1 when a gateway response arrives.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.braderex.topup.R;
import com.braderex.topup.adapters.MobileGatewayAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.MobileGateway;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class AddBalanceActivity extends AppCompatActivity {
  public static final int DEFAULT_INDEX = 0;

  /**
   * Stays null unless the native string splits into exactly three parts.
   */
  public String gatewayUrl;
  public ArrayList<MobileGateway> gateways;
  public Loading loading;
  public SharedPreferenceManager prefs;
  public MobileGatewayAdapter adapter;
  public ResponseMsg responseMsg;

  static {
    // Loaded when the class initialises, before any instance can call the native mobileGateways
    // method.
    System.loadLibrary("native-lib");
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    androidx.activity.EdgeToEdge.enable(this);
    Window window = getWindow();
    View decorView = getWindow().getDecorView();
    // Chooses the insets controller for the platform level. 30 and up wraps the window's own
    // insets controller, 26 to 29 use one wrapper, and older levels use another.
    // Only the API 30 controller is also given the window.

    WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

    setContentView(2131558428);
    View screenView = findViewById(R.id.screen_container);
    MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(3);
    ViewCompat.setOnApplyWindowInsetsListener(screenView, insetsListener);
    // The native value is split into key, IV and path, and the decrypted prefix is joined to the
    // path. String.split drops trailing empty parts, so a value like "k:i:" gives two parts and is
    // rejected, as is any value with a fourth part.
    String[] encryptedUrl = mobileGateways().split(":");
    if (encryptedUrl.length == 3) {
      String key = encryptedUrl[0], iv = encryptedUrl[1], path = encryptedUrl[2];
      String decrypted = Base.decrypt(key, iv);
      this.gatewayUrl = decrypted + path;
    }

    // These helpers are created before the listeners are attached, so they exist by the time any
    // button is tapped.
    this.loading = new Loading(this);
    this.prefs = new SharedPreferenceManager(this);
    this.responseMsg = new ResponseMsg(this);

    // Kinds 0 to 4 are the only thing telling the five actions of the shared listener class apart.
    findViewById(R.id.submitBtn).setOnClickListener(new AddBalanceActionListener(this, 0));
    findViewById(2131362007).setOnClickListener(new AddBalanceActionListener(this, 1));
    findViewById(R.id.fastPayBtn).setOnClickListener(new AddBalanceActionListener(this, 2));
    findViewById(R.id.bankTransferBtn).setOnClickListener(new AddBalanceActionListener(this, 3));
    findViewById(R.id.mobGatwayBtn).setOnClickListener(new AddBalanceActionListener(this, 4));
  }

  private native String mobileGateways();
}
