/*
 * Shows the transaction history screen: onCreate builds historyUrl from the native string and sets
 * up the list, adapter and back button. Each onResume shows the loading view and fetches the
 * history again. History$1 rebuilds items from a successful response, ErrorResponseHandler in mode
 * 5 handles failures, and History$2 supplies the session header.
 */
package com.braderex.topup.screens;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.adapters.HistoryAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class History extends AppCompatActivity {
	public static final int DEFAULT_FLAG;
	public SharedPreferenceManager session;
	/**
	 * Shared with HistoryAdapter and History$1, which clears and refills it before notifying the
	 * adapter.
	 */
	public ArrayList items;
	public HistoryAdapter historyAdapter;
	public RecyclerView historyList;
	/**
	 * Null when the native string does not split into exactly three parts.
	 */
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
        EdgeToEdge.enable(this);

		// Pick the window insets controller for the running API level
		Window window = getWindow();
		View decorView = getWindow().getDecorView();
		int sdkInt = Build.VERSION.SDK_INT;
		WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
		setContentView(2131558444);
		View rootView = findViewById(2131362338);
		MultiCallbackAdapter insetsListener = new MultiCallbackAdapter(11);
		ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

		// Decrypt Url
		String[] parts = histories().split(":");
		if (parts.length == 3) {
			// Parts 0 and 1 go to Base.decrypt, and part 2 is appended unchanged.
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

		// It starts empty and fills on the first onResume, which runs after onCreate.
		items = new ArrayList();
		historyAdapter = new HistoryAdapter(this, items);
		historyList.setLayoutManager(new LinearLayoutManager(this));
		historyList.getClass();
		historyList.setAdapter(historyAdapter);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Shown before the request is queued so it covers the whole fetch; History$1 later posts a
		// DismissRunnable once the response is handled.
		loading.show();
		Response.Listener<JSONObject> listener = new History$1(this);
		ErrorResponseHandler errorListener = new ErrorResponseHandler(this, 5);
		JsonObjectRequest request = new History$2(this, historyUrl, listener, errorListener);
		// Caching is off and the queue's cache is cleared, so every resume goes to the network
		// instead of reusing an earlier reply.
		request.setShouldCache(false);
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		// Sets a 10-second initial timeout with Volley's default retry count and backoff
		// multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
		requestQueue.getCache().clear();
	}

	// JNI
	private native String histories();
}
