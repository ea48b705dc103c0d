package com.braderex.topup.screens;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;

/**
 * Mobile banking screen for one service (bKash, Nagad ...): Send Money or Cash Out, four preset
 * amounts or a typed amount, the number and apply, which asks for the PIN (MobileBankingClickListener,
 * PinConfirmClickListener). The service comes from the "name" extra, or is looked up by the "logo"
 * extra in the service list that MobileBanking$2 receives.
 */
public class MobileBanking extends AppCompatActivity {

    static {
        // Loaded in the static block so both native methods are bound before onCreate calls them.
        System.loadLibrary("native-lib");
    }

    private native String bankingServices();

    private native String mBankingRequest();

    public static final int DEFAULT_INDEX = 0;

    public AppCompatButton sendMoneyTab;
    public AppCompatButton cashOutTab;
    public boolean tabSelected;
    public String transactionType;
    public String bankName;
    public String bankLogo;
    public String url;
    public String servicesUrl;
    public EditText mobileNumberInput;
    public EditText amountInput;
    public AppCompatButton firstRow;
    public AppCompatButton secondRow;
    public AppCompatButton thirdRow;
    public AppCompatButton fourthRow;
    public TextView bankNameText;
    public ImageView bankLogoView;
    public Loading progressDialog;
    public ResponseMsg responseMsg;
    public SharedPreferenceManager prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // false asks for light status bar icons, suited to a dark area drawn behind them under
        // edge-to-edge.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_mobile_banking);
        // Edge-to-edge draws under the system bars; padding the root by their insets keeps content
        // clear of them, and returning the insets passes them on to the children.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        // Each native string must split into exactly three parts; otherwise that URL stays null.
        String[] listUrl = bankingServices().split(":");
        if (listUrl.length == 3) {
            // Parts "x:y:/p" give decrypt(x, y) + "/p"; a colon inside any part changes the count
            // and leaves the URL null.
            servicesUrl = Base.decrypt(listUrl[0], listUrl[1]) + listUrl[2];
        }
        String[] requestUrl = mBankingRequest().split(":");
        if (requestUrl.length == 3) {
            url = Base.decrypt(requestUrl[0], requestUrl[1]) + requestUrl[2];
        }

        // Either extra may be null; MobileBanking$2 then matches on the logo, or falls back to the
        // first service.
        bankName = getIntent().getStringExtra("name");
        bankLogo = getIntent().getStringExtra("logo");

        sendMoneyTab = findViewById(R.id.sendMoneyTab);
        cashOutTab = findViewById(R.id.cashOutTab);
        firstRow = findViewById(R.id.firstRow);
        secondRow = findViewById(R.id.secondRow);
        thirdRow = findViewById(R.id.thirdRow);
        fourthRow = findViewById(R.id.fourthRow);
        mobileNumberInput = findViewById(R.id.mobileNumberInput);
        amountInput = findViewById(R.id.amountInput);
        bankNameText = findViewById(R.id.bankNameText);
        bankLogoView = findViewById(R.id.bankLogo);

        progressDialog = new Loading(this);
        responseMsg = new ResponseMsg(this);
        prefs = new SharedPreferenceManager(this);

        // Shows the extra's name at once; MobileBanking$2 later replaces it with the server's
        // spelling.
        bankNameText.setText(bankName);

        // 0 back, 1 and 2 the tabs, 3 to 6 the presets, 7 apply.
        findViewById(R.id.back).setOnClickListener(new MobileBankingClickListener(this, 0));
        sendMoneyTab.setOnClickListener(new MobileBankingClickListener(this, 1));
        cashOutTab.setOnClickListener(new MobileBankingClickListener(this, 2));
        firstRow.setOnClickListener(new MobileBankingClickListener(this, 3));
        secondRow.setOnClickListener(new MobileBankingClickListener(this, 4));
        thirdRow.setOnClickListener(new MobileBankingClickListener(this, 5));
        fourthRow.setOnClickListener(new MobileBankingClickListener(this, 6));
        findViewById(R.id.applyButton).setOnClickListener(new MobileBankingClickListener(this, 7));

        // The service list gives the service's name and logo; DismissDialogRunnable2 closes the
        // dialog after the reply, ErrorResponseHandler 6 after an error.
        progressDialog.show();
        JsonObjectRequest request = new MobileBanking$3(this, servicesUrl, new MobileBanking$2(this), new ErrorResponseHandler(this, 6));
        // Caching is off and the cache is cleared, so each opening fetches a fresh service list.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
        queue.getCache().clear();
    }

    /**
     * Marks one preset green, resets the other three and copies its amount into amountInput.
     */
    public final void bindRowGroup(AppCompatButton selected, AppCompatButton other1,
                                   AppCompatButton other2, AppCompatButton other3, String amount) {
        // Callers pass the other three presets, so exactly one preset stays green.
        selected.setBackgroundResource(R.drawable.corner_green);
        other1.setBackgroundResource(R.drawable.corner_default);
        other2.setBackgroundResource(R.drawable.corner_default);
        other3.setBackgroundResource(R.drawable.corner_default);
        amountInput.setText(amount);
    }
}
