/*
 * Loan history screen. onCreate resolves the records address from a native string, shows the
 * loader and attaches a vertical list over the records field, and each onResume then queues a new
 * authorized GET. The response listener clears and refills records and dismisses the loader, and
 * the request dismisses it on failure. The list is therefore reloaded every time the screen comes
 * back to the foreground.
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
import com.braderex.topup.adapters.LoanRecordsAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.LoanRecords;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

public class LoanRecordsActivity extends AppCompatActivity {
    public static final int initialValue = 0;

    static {
        // Loaded at class initialization so that the native getAllRecords is available by the time
        // onCreate calls it.
        System.loadLibrary("native-lib");
    }
    private native String getAllRecords();

    public ArrayList<LoanRecords> records;
    public LoanRecordsAdapter adapter;
    public RecyclerView recyclerView;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public String recordsUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());

        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_loan_records);
        View mainRootView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainRootView, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(systemBarsInsets.left, systemBarsInsets.top,
                    systemBarsInsets.right, systemBarsInsets.bottom);

            return insets;
        });

        // Exactly three colon-separated parts are expected: the first two go to Base.decrypt and
        // the third is appended. Any other count leaves recordsUrl null.
        String[] url = getAllRecords().split(":");
        if (url.length == 3) {
            recordsUrl = Base.decrypt(url[0], url[1]) + url[2];
        }

        recyclerView = findViewById(R.id.loan_history_list);

        loading = new Loading(this);

        preferences = new SharedPreferenceManager(this);

        findViewById(R.id.back_btn).setOnClickListener(new FinishClickListener(this, 5));

        records = new ArrayList<>();
        // The loader is shown only here, once per creation, while a request is sent on every
        // resume.
        loading.show();

        adapter = new LoanRecordsAdapter(this, records);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(13);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs after onCreate, so records, adapter and preferences exist before the
        // request or its listener touches them.
        LoanRecordsActivity$3 jsonObjectRequest = new LoanRecordsActivity$3(this, recordsUrl,
                new LoanRecordsActivity$1(this), new LoanRecordsActivity$2());

        Volley.newRequestQueue(this)
                .add(jsonObjectRequest);
    }
}
