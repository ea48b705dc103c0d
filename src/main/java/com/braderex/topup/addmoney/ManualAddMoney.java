/*
 * A fragment that lists bank gateways fetched with an authenticated GET, showing an empty-state
 * view when the reply has none. onCreateView builds the URL, the views, the helpers and the
 * adapter. onResume then reloads the list each time the tab resumes, refilling the ArrayList the
 * adapter holds and calling notifyDataSetChanged. ManualAddMoneyCallbacks handles adapter taps and
 * request errors. DelayedDismissTask kind 5 closes the loading dialog 100 ms after a handled
 * reply.
 */
package com.braderex.topup.addmoney;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.BankGatewayAdapter;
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
 * The bank ("manual") add-money tab: lists the bank gateways. A tap copies the account number and
 * opens BankGatewayActivity (ManualAddMoneyCallbacks).
 */
public class ManualAddMoney extends Fragment {

    static {
        // Needed by bankGateways(), called in onCreateView.
        System.loadLibrary("native-lib");
    }

    public RecyclerView recyclerView;
    public ArrayList<BankGateway> gateways;
    public BankGatewayAdapter adapter;
    /**
     * Null unless the native string splits into exactly three parts. onResume still builds its
     * request with it.
     */
    public String url;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public TextView emptyView;
    public ResponseMsg responseMsg;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bank_gateways, parent, false);

        // Same three-part rule as the other native strings; any other count leaves url null.
        String[] a = bankGateways().split(":");
        if (a.length == 3) {
            url = Base.decrypt(a[0], a[1]) + a[2];
        }

        recyclerView = view.findViewById(R.id.bank_gateways);
        emptyView = view.findViewById(R.id.no_banks);
        // Created here because onResume, which runs after onCreateView, shows it straight away.
        loading = new Loading(requireContext());
        preferences = new SharedPreferenceManager(requireContext());
        responseMsg = new ResponseMsg(requireContext());

        // The adapter holds this exact list, so onResume refills it in place instead of replacing
        // it.
        gateways = new ArrayList<>();
        adapter = new BankGatewayAdapter(requireContext(), gateways, new ManualAddMoneyCallbacks(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    private native String bankGateways();

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // A new callbacks object is made on each resume, separate from the one the adapter was
        // given.
        ManualAddMoneyCallbacks callbacks = new ManualAddMoneyCallbacks(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-boolean status throws and is rethrown unchecked,
                            // which skips the dismiss. A false status keeps the current list and
                            // only dismisses.
                            if (response.getBoolean("status")) {
                                gateways.clear();
                                // When data is missing or not an array, this is null and the loop
                                // adds nothing, so the empty view appears.
                                JSONArray data = response.optJSONArray("data");
                                for (int i = 0; data != null && i < data.length(); i++) {
                                    gateways.add(BankGateway.from(data.getJSONObject(i)));
                                }
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(gateways.isEmpty() ? View.VISIBLE : View.GONE);
                                recyclerView.setVisibility(gateways.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        // DelayedDismissTask treats kind 5 as ManualAddMoney, so this kind must
                        // match this target.
                        new Handler().postDelayed(new DelayedDismissTask(5, ManualAddMoney.this), 100);
                    }
                }, callbacks) {

            /* Passing some request headers */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                AuthHeaderHelper.addAuthHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }
        };
        // Caching is off and the cache is cleared below, so each resume gets a fresh server reply.
        request.setShouldCache(false);
        // The request is queued only while the fragment is attached with a context. Otherwise it
        // is built but never sent.
        if (isAdded() && getContext() != null) {
            RequestQueue queue = Volley.newRequestQueue(requireContext());
            queue.add(request);
            queue.getCache().clear();
        }
    }
}
