/*
 * Fragment that lists mobile payment gateways fetched from a server. onCreateView builds the
 * endpoint URL from a native-library string and wires an initially empty list to a
 * MobileGatewayAdapter. onResume then shows the loading indicator, sends an authorized GET and, on
 * success, refills that same list in place before notifying the adapter. The list and the
 * empty-state text swap visibility depending on whether any gateways came back, and a delayed task
 * is posted after every response that reaches onResponse.
 */
package com.braderex.topup.addmoney;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.adapters.MobileGatewayAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.MobileGateway;
import com.braderex.topup.utils.Base;

import helpers.AuthHeaderHelper;
import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddMoney extends Fragment {

    static {
        // The native library must be loaded before mobileGateways() is first called in
        // onCreateView.
        System.loadLibrary("native-lib");
    }

    /**
     * Serves both as the first array index when parsing and as an argument to the delayed task.
     */
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public ArrayList gateways;
    public MobileGatewayAdapter adapter;
    public String url;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public TextView emptyView;
    public ResponseMsg responseMsg;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mobile_gateways, parent, false);

        // The native string is expected to have three colon-separated parts: the first two are
        // passed to Base.decrypt and the third is appended. Any other part count leaves url null.
        String[] a = mobileGateways().split(":");

        if (a.length == 3) {
            url = Base.decrypt(a[0], a[1]) + a[2];
        }

        recyclerView = view.findViewById(R.id.mobile_gateways);

        emptyView = view.findViewById(R.id.no_gateways);

        Context context = requireContext();

        loading = new Loading(context);

        preferences = new SharedPreferenceManager(requireContext());

        responseMsg = new ResponseMsg(requireContext());

        gateways = new ArrayList<>();

        // onResume clears and refills this same gateways object and then notifies the adapter, so
        // the list passed here must not be replaced by a new one.
        adapter = new MobileGatewayAdapter(requireContext(), gateways, new AddMoneyGatewayCallbacks(this));

        LinearLayoutManager gta = new LinearLayoutManager(requireActivity());

        recyclerView.setLayoutManager(gta);

        recyclerView.setItemViewCacheSize(13);

        recyclerView.setAdapter(adapter);

        return view;
    }

    private native String mobileGateways();

    @Override
    public final void onResume() {

        // The fetch runs on every resume, so returning to the fragment reloads the gateways.
        super.onResume();

        loading.show();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A missing "status", "data" or gateway field throws JSONException. It
                            // is logged below, and the delayed dismiss below is then still
                            // posted.
                            if (response.getBoolean("status")) {

                                // Only a true status changes the views; a false status leaves the
                                // previous list and visibility as they were.
                                if (response.has("data")) {

                                    gateways.clear();

                                    JSONArray sites = response.getJSONArray("data");

                                    // An empty data array shows the empty view, the same as a
                                    // missing data key.
                                    if (sites.length() > DEFAULT_INDEX) {

                                        for (int i = DEFAULT_INDEX; i < sites.length(); i++) {

                                            JSONObject site = sites.getJSONObject(i);

                                            MobileGateway g = new MobileGateway();

                                            g.id = site.getInt("id");

                                            g.name = site.getString("name");

                                            g.number = site.getString("number");

                                            g.sendingType = site.getString("sending_type");

                                            g.logo = site.getString("logo");

                                            gateways.add(g);
                                        }

                                        // The adapter is notified once, after all rows are added,
                                        // rather than once per row.
                                        adapter.notifyDataSetChanged();

                                        emptyView.setVisibility(View.GONE);

                                        recyclerView.setVisibility(View.VISIBLE);

                                    } else {

                                        emptyView.setVisibility(View.VISIBLE);

                                        recyclerView.setVisibility(View.GONE);
                                    }
                                } else {

                                    emptyView.setVisibility(View.VISIBLE);

                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            // The list was cleared before the loop, so gateways parsed before the
                            // failing one stay in it, and this refresh shows them.
                            adapter.notifyDataSetChanged();

                        }

                        new Handler().postDelayed(new DelayedDismissTask(DEFAULT_INDEX, AddMoney.this), 100);
                    }

                }, new AddMoneyGatewayCallbacks(this)) {

            /* Passing some request headers */
            @Override
            public Map getHeaders() {

                // Headers are built each time Volley asks for them, so the Authorization value
                // comes from the current preferences at send time.
                Map headers = new HashMap<>();

                StringBuilder m = new StringBuilder("Bearer ");

                AuthHeaderHelper.addAuthHeader(AddMoney.this.preferences, m, headers, "Authorization");

                return headers;
            }
        };

        // Caching is off for this request, and the queue's cache is cleared after enqueueing, so
        // each resume goes to the network.
        request.setShouldCache(false);

        /* Add the request to the queue */
        if (isAdded()) {
            // requireContext throws on a detached fragment, so the request is queued only while
            // the fragment is attached.
            if (getContext() != null) {

                RequestQueue queue = Volley.newRequestQueue(requireContext());

                queue.add(request);

                queue.getCache().clear();
            }
        }

    }

}
