/*
 * Loan application screen. onCreate resolves two request addresses from native strings, gives each
 * of six amount rows and four installment rows a click listener tied to its group, and wires the
 * back and apply buttons to LoanClickListener. Every onResume fetches the interest rate with a
 * fresh, uncached GET whose listener writes interest and interestView. The selection holders, the
 * interest field and both addresses are public so the listener objects can read and write them.
 */
package com.braderex.topup.screens;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

public class LoanActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    static {
        // Must run before basic or loanApplication is called; the static initializer runs when the
        // class initializes, before onCreate.
        System.loadLibrary("native-lib");
    }

    private native String basic();
    private native String loanApplication();

    /**
     * interest stays null until a successful rate response arrives. Each address is null when its
     * native string does not split into three parts.
     */
    public String interest, basicInfo;
    public String loanApplicationInfo;
    /**
     * One-element arrays passed to every row listener of a group, so whatever a listener stores in
     * slot 0 is shared with the other rows of that group and is readable by the activity.
     */
    public final String[] firstSelection = new String[1];
    public final String[] secondSelection = new String[1];
    public final RelativeLayout[] firstGroupRows = new RelativeLayout[1];
    public final RelativeLayout[] secondGroupRows = new RelativeLayout[1];
    public RelativeLayout
            firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow,
            seventhRow, eighthRow, ninthRow, tenthRow;
    public TextView title, subtitle, interestView;
    public Button applyButton;
    public SharedPreferenceManager preferences;
    public Loading loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());

        insetsController.setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_loan);
        View mainRootView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainRootView, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(systemBarsInsets.left, systemBarsInsets.top,
                    systemBarsInsets.right, systemBarsInsets.bottom);

            return insets;
        });

        // Each native string needs exactly three colon-separated parts: the first two are passed
        // to Base.decrypt and the third is appended to its result.
        String[] url = basic().split(":");
        if (url.length == 3) {
            basicInfo = Base.decrypt(url[0], url[1]) + url[2];
        }

        String[] urlLoanApply = loanApplication().split(":");
        if (urlLoanApply.length == 3) {
            loanApplicationInfo = Base.decrypt(urlLoanApply[0], urlLoanApply[1]) + urlLoanApply[2];
        }

        preferences = new SharedPreferenceManager(this);
        loading = new Loading(this);

        firstRow = findViewById(R.id.select_loan_amount_first);
        secondRow = findViewById(R.id.select_loan_amount_second);
        thirdRow = findViewById(R.id.select_loan_amount_third);
        fourthRow = findViewById(R.id.select_loan_amount_fourth);
        fifthRow = findViewById(R.id.select_loan_amount_fifth);
        sixthRow = findViewById(R.id.select_loan_amount_sixth);

        seventhRow = findViewById(R.id.select_loan_installment_first);
        eighthRow = findViewById(R.id.select_loan_installment_second);
        ninthRow = findViewById(R.id.select_loan_installment_third);
        tenthRow = findViewById(R.id.select_loan_installment_fourth);

        title = findViewById(R.id.loan_amount_title);
        subtitle = findViewById(R.id.loan_installment_title);
        interestView = findViewById(R.id.interest);
        applyButton = findViewById(R.id.apply_btn);

        // The six amount rows share firstGroupRows, firstSelection and the title view. The four
        // installment rows below share the second set, so the two groups keep separate selections.
        bindRowGroup(firstGroupRows, firstRow, title, firstSelection);
        bindRowGroup(firstGroupRows, secondRow, title, firstSelection);
        bindRowGroup(firstGroupRows, thirdRow, title, firstSelection);
        bindRowGroup(firstGroupRows, fourthRow, title, firstSelection);
        bindRowGroup(firstGroupRows, fifthRow, title, firstSelection);
        bindRowGroup(firstGroupRows, sixthRow, title, firstSelection);

        bindRowGroup(secondGroupRows, seventhRow, subtitle, secondSelection);
        bindRowGroup(secondGroupRows, eighthRow, subtitle, secondSelection);
        bindRowGroup(secondGroupRows, ninthRow, subtitle, secondSelection);
        bindRowGroup(secondGroupRows, tenthRow, subtitle, secondSelection);

        findViewById(R.id.back_btn).setOnClickListener(new LoanClickListener(this, 1));
        applyButton.setOnClickListener(new LoanClickListener(this, 0));

    }

    public final void bindRowGroup(RelativeLayout[] rows, RelativeLayout row, TextView title, String[] value) {
        // Child 0 of each row must be a TextView, or this cast throws ClassCastException.
        TextView text = (TextView) row.getChildAt(0);
        row.setOnClickListener(new MultiClickListener(this, rows ,row, text, value, title, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new queue and request are built on each resume, so returning to the screen always asks
        // for the rate again.
        JsonObjectRequest interestRequest = new LoanActivity$3(this, basicInfo, new LoanActivity$2(this), new MultiCallbackAdapter(13));
        interestRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // The first attempt has a 10 s timeout, with Volley's default single retry and backoff
        // multiplier 1. A retry grows the timeout by itself, so the two attempts wait 10 s and
        // then 20 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(10_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        interestRequest.setRetryPolicy(policy);
        queue.add(interestRequest);
        // Turning off caching on the request and clearing the queue's cache keep a stored response
        // from standing in for the current rate.
        queue.getCache().clear();
    }
}
