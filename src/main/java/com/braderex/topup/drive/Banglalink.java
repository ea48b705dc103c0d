/*
 * A fragment that lists one operator's packages. onCreateView chooses the "Drive" or "Regular"
 * type from the "isRegular" argument, derives the request URL from the native loadPackages()
 * string, and creates the list, adapter and dialogs. onResume shows the loading dialog and sends
 * an authorised GET whose listener clears and refills the list field, then notifies the adapter.
 * onResume depends on loadingDialog, drivesUrl and sharedPref, so onCreateView has to run first.
 */
package com.braderex.topup.drive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.DriveAdapter;
import com.braderex.topup.extras.DrivePurchase;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.DriveModel;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.JsonObjectRequest;

public class Banglalink extends Fragment {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Loaded during class initialisation, before any instance, so the native loadPackages
        // method is bound by the time onCreateView calls it.
        System.loadLibrary("native-lib");
    }

    public RecyclerView recycleView;
    public DriveAdapter driveAdapter;
    public String driveType, drivesUrl;
    public DrivePurchase purchaseDialog;
    public Loading loadingDialog;
    public ArrayList<DriveModel> list;
    public ResponseMsg messageDialog;
    public boolean isFullType = false;
    public SharedPreferenceManager sharedPref;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558503, container, false);
        if (getArguments() != null) {
            // Without arguments or an "isRegular" entry, isFullType stays false and the type is
            // "Drive".
            isFullType = getArguments().getBoolean("isRegular", false);
        }
        if (!isFullType) {
            driveType = "Drive";
        } else {
            driveType = "Regular";
        }

        // The native library returns three ':'-separated parts; the first two are decrypted and the third is appended.
        String urlDecodeSegment = loadPackages();
        String[] PACKLI = urlDecodeSegment.split(":");
        // split discards trailing empty strings, so "a:b:" gives 2 parts. Any count other than 3
        // leaves drivesUrl as it was, which is null on the first creation.
        if (PACKLI.length == 3) {
            String url = Base.decrypt(PACKLI[0], PACKLI[1]) + PACKLI[2];
            drivesUrl = url;
        }

        recycleView = view.findViewById(R.id.recyclerDrives);
        purchaseDialog = new DrivePurchase(requireContext());
        loadingDialog = new Loading(requireContext());
        messageDialog = new ResponseMsg(requireContext());
        sharedPref = new SharedPreferenceManager(requireContext());

        list = new ArrayList<>();
        // The adapter gets the same list object that the response listener later clears and fills;
        // its click callback opens the purchase dialog for the tapped package.
        driveAdapter = new DriveAdapter(requireContext(), list, new Banglalink$1(this));
        requireContext();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        // Reversed layout draws the list from the bottom up, placing item 0 at the bottom.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        recycleView.setLayoutManager(manager);
        recycleView.setItemViewCacheSize(13);
        recycleView.setAdapter(driveAdapter);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadingDialog.show();
        // This is rebuilt on every resume, so returning to the fragment refetches. The error
        // handler receives mode 1 and this fragment, the mode the success listener also uses for
        // its DismissRunnable.
        JsonObjectRequest apiRequest = new Banglalink$3(this, drivesUrl, new Banglalink$2(this), new ResponseErrorHandler(1, this));

        // Turning off caching means each resume reaches the network rather than a stored reply.
        apiRequest.setShouldCache(false);
        // A detached fragment builds the request but never queues it.
        if (isAdded() && getContext() != null) {
            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(apiRequest);
            requestQueue.getCache().clear();
        }
    }

    /**
     * Implemented in the native-lib library loaded in the static block; it returns the
     * ':'-separated string that onCreateView splits.
     */
    private native String loadPackages();
}
