/*
 * Loads the bank gateway list with an authenticated GET and shows it in a RecyclerView, switching
 * to an empty-state view when the list is empty. onCreate builds the URL from a native string,
 * wires the views and the adapter, then queues the request. The reply handler clears and refills
 * the same ArrayList the adapter holds, so notifyDataSetChanged is enough to redraw it. One
 * AllBanksCallbacks object serves as the adapter's tap handler and as the request's error
 * listener. The loading dialog is shown before sending, and DelayedDismissTask kind 4 closes it
 * 100 ms after a handled reply.
 */
package com.braderex.topup.addmoney;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.BankGatewayAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.BankGateway;
import com.braderex.topup.utils.Base;

import helpers.AuthHeaderHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists every bank gateway; a tap opens BankGatewayActivity with the bank's account (AllBanksCallbacks).
 */
public class AllBanksActivity extends AppCompatActivity {

    static {
        // Needed by allBanks(), called in onCreate.
        System.loadLibrary("native-lib");
    }

    public RecyclerView recyclerView;
    /**
     * The adapter holds this exact list object, so the reply handler changes it in place instead
     * of replacing it.
     */
    public ArrayList<BankGateway> banks;
    public BankGatewayAdapter adapter;
    /**
     * Null unless the native string splits into exactly three colon-separated parts.
     */
    public String url;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public TextView emptyView;
    public ResponseMsg responseMsg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_all_banks);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(15));

        // The first two parts go to Base.decrypt and the third is appended unchanged, so "p:q:r"
        // gives decrypt(p, q) + "r".
        String[] a = allBanks().split(":");
        if (a.length == 3) {
            url = Base.decrypt(a[0], a[1]) + a[2];
        }

        recyclerView = findViewById(R.id.all_banks);
        emptyView = findViewById(R.id.no_banks);
        findViewById(R.id.back_layout).setOnClickListener(new AddmoneyClickListener(this, 0));
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        banks = new ArrayList<>();
        AllBanksCallbacks callbacks = new AllBanksCallbacks(this);
        adapter = new BankGatewayAdapter(this, banks, callbacks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Shown before the request so it covers the network wait. On a reply, only the success
        // path below schedules its dismissal.
        loading.show();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-boolean status throws JSONException, which is
                            // rethrown unchecked, so neither the list update nor the dismiss runs.
                            // A false status keeps the old list and only dismisses.
                            if (response.getBoolean("status")) {
                                banks.clear();
                                // optJSONArray returns null when data is missing or not an array.
                                // The loop guard then leaves the list empty, and the empty view is
                                // shown.
                                JSONArray data = response.optJSONArray("data");
                                for (int i = 0; data != null && i < data.length(); i++) {
                                    banks.add(BankGateway.from(data.getJSONObject(i)));
                                }
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(banks.isEmpty() ? View.VISIBLE : View.GONE);
                                recyclerView.setVisibility(banks.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        // DelayedDismissTask casts its target by kind, and kind 4 means
                        // AllBanksActivity, so this kind and this target must stay paired.
                        new Handler().postDelayed(new DelayedDismissTask(4, AllBanksActivity.this), 100);
                    }
                }, callbacks) {

            /* Passing some request headers */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Volley calls getHeaders when it sends the request, so the stored preferences are
                // read at send time, not when the request is built.
                AuthHeaderHelper.addAuthHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }
        };
        // Caching is off and the queue's cache is cleared, so each launch fetches the list from
        // the server rather than from a stored reply.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.getCache().clear();
    }

    private native String allBanks();
}
