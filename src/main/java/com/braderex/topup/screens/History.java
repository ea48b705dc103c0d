package com.braderex.topup.screens;

import Q.B0_2;
import Q.T_2;
import Q.y0_2;
import Q.z0_2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.adapters.HistoryAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Transaction history screen. The list is fetched again on every resume, not just once.
 */
public class History extends g.i {
	public static final int DEFAULT_FLAG;
	public SharedPreferenceManager session;
	public ArrayList items;
	public HistoryAdapter historyAdapter;
	public RecyclerView historyList;
	public String historyUrl;
	public Loading loading;
	public ResponseMsg responseMsg;

	static {
		DEFAULT_FLAG = 0;
		// Loads the JNI library behind the native method below
		System.loadLibrary("native-lib");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        androidx.activity.p_2.a(this);

		// Pick the window insets controller for the running API level
		Window window = getWindow();
		View decorView = getWindow().getDecorView();
		i3.c_2 decorViewController = new i3.c_2(decorView);
		int sdkInt = Build.VERSION.SDK_INT;
		android.support.v4.media.session.a_2 controller;
		if (sdkInt >= 30) {
			B0_2 controller30 = new B0_2(window.getInsetsController(), decorViewController);
			controller = controller30;
			controller30.g = window;
		} else {
			controller = sdkInt >= 26 ? new z0_2(window, decorViewController) : new y0_2(window, decorViewController);
		}
		controller.M(false);
		setContentView(2131558444);
		View rootView = findViewById(2131362338);
		MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(11);
		WeakHashMap viewMap = T_2.a;
		Q.G_2.u(rootView, insetsListener);

		// Decrypt Url
		String[] parts = histories().split(":");
		// Same three-part native string format as the other screens. A different shape leaves
		// historyUrl null.
		if (parts.length == 3) {
			historyUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
		}

		// Initialize views
		historyList = findViewById(2131362280);
		responseMsg = new ResponseMsg(this);
		loading = new Loading(this);
		session = new SharedPreferenceManager(this);

		// Back button
		View backButton = findViewById(2131362001);
		backButton.setOnClickListener(new FinishClickListener(this, 3));

		// History$1 clears and refills this same list instance. Replacing it would detach the
		// adapter from the updates.
		items = new ArrayList();
		historyAdapter = new HistoryAdapter(this, items);
		historyList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
		historyList.getClass();
		historyList.setAdapter(historyAdapter);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the list whenever the screen comes back
		// to the foreground. The loading dialog is shown first, before the request is queued.
		loading.show();
		v0.l_2 listener = new History$1(this);
		ErrorResponseHandler errorListener = new ErrorResponseHandler(this, 5);
		w0.e request = new History$2(this, historyUrl, listener, errorListener);
		request.n = false;
		v0.j_2 requestQueue = com.bumptech.glide.c_2.P(this);
		// Same 10000 value as the other screens' requests.
		request.p = new Q.o_2(10000);
		requestQueue.a(request);
		requestQueue.e.a();
	}

	// JNI
	private native String histories();
}
