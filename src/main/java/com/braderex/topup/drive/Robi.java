package com.braderex.topup.drive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.braderex.topup.R;
import com.braderex.topup.adapters.DriveAdapter;
import com.braderex.topup.extras.DrivePurchase;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.DriveModel;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

import v0.j_2;

import w0.e;

public class Robi extends s_2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Loads the native library once, when the class is initialized, so loadPackages has an
        // implementation before it is first called.
        System.loadLibrary("native-lib");
    }

    public RecyclerView recycleView;
    public DriveAdapter driveAdapter;
    public String driveType, drivesUrl;
    public DrivePurchase purchaseDialog;
    public Loading loadingDialog;
    public ArrayList<DriveModel> list;
    public ResponseMsg msgDialog;
    public boolean isFullType = false;
    public SharedPreferenceManager sharedPref;

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558507, container, false);
        // The "isRegular" flag defaults to false when k is null or lacks the key, which selects
        // the "Drive" type.
        if (k != null) {
            isFullType = k.getBoolean("isRegular", false);
        }
        if (!isFullType) {
            driveType = "Drive";
        } else {
            driveType = "Regular";
        }

        // The native library returns three ':'-separated parts; the first two are decrypted and the third is appended.
        String urlDecodeSegment = loadPackages();
        String[] PACKLI = urlDecodeSegment.split(":");
        // split drops trailing empty strings, so "x:y:" yields only two parts. With anything other
        // than exactly three parts, drivesUrl stays unset.
        if (PACKLI.length == 3) {
            String url = Base.decrypt(PACKLI[0], PACKLI[1]) + PACKLI[2];
            drivesUrl = url;
        }

        recycleView = view.findViewById(R.id.recyclerDrives);
        purchaseDialog = new DrivePurchase(I());
        loadingDialog = new Loading(I());
        msgDialog = new ResponseMsg(I());
        sharedPref = new SharedPreferenceManager(I());

        // Robi$2 clears and refills this list, then calls notifyDataSetChanged on the adapter.
        list = new ArrayList<>();
        driveAdapter = new DriveAdapter(I(), list, new Robi$1(this));
        I();
        LinearLayoutManager manager = new LinearLayoutManager(1);
        manager.e1(true);
        manager.f1(true);
        recycleView.setLayoutManager(manager);
        // Keeps up to 13 off-screen item views ready for reuse.
        recycleView.setItemViewCacheSize(13);
        recycleView.setAdapter(driveAdapter);

        return view;
    }

    @Override
    public final void A() {
        I_3 = true;
        // The loading dialog is shown before the guard below. If the guard fails, no request is
        // queued.
        loadingDialog.show();
        e apiRequest = new Robi$3(this, drivesUrl, new Robi$2(this), new ResponseErrorHandler(3, this));

        apiRequest.n = false;
        if (o() && i() != null) {
            j_2 requestQueue = c_2.P(I());
            requestQueue.a(apiRequest);
            requestQueue.e.a();
        }
    }

    private native String loadPackages();
}
