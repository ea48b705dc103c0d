/*
 * Screen that lists installments: onCreate resolves the request address from a native string,
 * shows the loader, queues one authorized GET and attaches a vertical list backed by the
 * installments field. The response listener later refills that same list, notifies the adapter and
 * dismisses the loader after a parsed response. The request itself dismisses the loader on
 * failure.
 */
package com.braderex.topup.screens;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.InstallmentAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.Installment;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

public class InstallmentsActivity extends AppCompatActivity {
    public static final int initialValue = 0;
    static {
        // Loaded when the class initializes, before any call to the native method below can
        // happen.
        System.loadLibrary("native-lib");
    }

    private native String totalInstallments();

    public RecyclerView recyclerView;
    public SharedPreferenceManager preferences;
    public String installmentsUrl;

    public ArrayList<Installment> installments;
    public InstallmentAdapter adapter;
    public Loading loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());

        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_installments);
        View mainRootView = findViewById(R.id.main);
        // Pads the root by the system bar sizes because edge-to-edge drawing puts content under
        // the bars. Returning the insets unchanged lets child views see them too.
        ViewCompat.setOnApplyWindowInsetsListener(mainRootView, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top,
                        systemBarsInsets.right, systemBarsInsets.bottom);

            return insets;
        });

        // The native string must have exactly three colon-separated parts: the first two go
        // through Base.decrypt and the third is appended. Any other count leaves installmentsUrl
        // null.
        String[] url = totalInstallments().split(":");
        if (url.length == 3) {
            installmentsUrl = Base.decrypt(url[0], url[1]) + url[2];
        }

        recyclerView = findViewById(R.id.recycle_view);

        preferences = new SharedPreferenceManager(this);

        findViewById(R.id.back_btn).setOnClickListener(new FinishClickListener(this, 4));

        installments = new ArrayList<>();
        loading = new Loading(this);
        loading.show();
        // adapter is assigned only after this request is queued. The listener can still use it
        // because Volley delivers the response later on the main thread, after onCreate has
        // returned.
        InstallmentsActivity$3 jsonObjectRequest = new InstallmentsActivity$3(this, installmentsUrl,
                new InstallmentsActivity$1(this), new InstallmentsActivity$2());
        Volley.newRequestQueue(this)
                .add(jsonObjectRequest);

        adapter = new InstallmentAdapter(this, installments);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);
    }
}
