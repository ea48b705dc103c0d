/*
 * Shows one bank's account details passed in the intent, converts an amount typed in a chosen
 * currency into BDT, and posts an add-money request. onCreate builds two URLs from native strings,
 * fills the views, and fetches currency rates. The spinner and a text watcher both call
 * updateConvertedAmount, which looks up rateTable through rate() and writes the BDT figure. The
 * foreign amount is typed into trxIdInput, and amountInput holds the computed result. The submit
 * handler checks three fields in order, then sends one authenticated POST whose reply goes to
 * PaymentResponseListener.
 */
package com.braderex.topup.addmoney;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.adapters.CurrencyAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Helper;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.CurrencyItem;
import com.braderex.topup.utils.Base;

import B.EditTextUtil;
import callbacks.PaymentResponseListener;
import helpers.AuthHeaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The bank twin of AddmoneyActivity: shows the bank's account number and holder (each copies on
 * tap), converts the amount typed in the chosen currency to BDT, and sends one add-money request.
 */
public class BankGatewayActivity extends AppCompatActivity {

    static {
        // Needed by bankAddMoneyRequest() and currency(), which are called in onCreate.
        System.loadLibrary("native-lib");
    }

    public ImageView logoView;
    public TextView nameView, accountNumberView, accountHolderView;
    public EditText senderNumberInput, pinInput, amountInput, trxIdInput;
    public String addMoneyUrl, currencyUrl, accountNumber, accountHolder, logoUrl;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public ResponseMsg responseMsg;
    /**
     * Falls back to 0 when the intent has no "id" extra, and that 0 is then sent as the gateway
     * id.
     */
    public int bankId;
    public Button submitButton;
    /**
     * Target of every conversion: the typed amount is scaled by rate(selectedCurrency, "BDT").
     */
    public String baseCurrency = "BDT";
    /**
     * Null until the spinner reports a selection. While it is null, updateConvertedAmount clears
     * the result.
     */
    public String selectedCurrency;
    /**
     * Read as rateTable.get(from).get(to).
     */
    public final HashMap<String, HashMap<String, Double>> rateTable = new HashMap<>();
    public final HashMap<String, CurrencyItem> conversionTable = new HashMap<>();
    /**
     * The spinner's position indexes this list directly in onItemSelected, and
     * updateConvertedAmount checks it for emptiness.
     */
    public ArrayList<CurrencyItem> currencies;
    public CurrencyAdapter currencyAdapter;
    public Spinner currencySpinner;

    /**
     * Writes the typed amount in BDT into amountInput, or clears it when there is no rate.
     */
    public static void updateConvertedAmount(BankGatewayActivity activity) {
        // The amount in the chosen currency is read from trxIdInput, not from amountInput, which
        // receives the result.
        String typed = activity.trxIdInput.getText().toString();
        // Clears the result while nothing is typed, no currencies are listed or none is chosen.
        // The null check also keeps rate() from calling equals on a null code.
        if (typed.isEmpty() || activity.currencies.isEmpty() || activity.selectedCurrency == null) {
            activity.amountInput.setText("");
            return;
        }
        try {
            // Text that is not a number, such as "." or "1e", lands in the catch below and clears
            // the result.
            double amount = Double.parseDouble(typed);
            Double rate = rate(activity.rateTable, activity.selectedCurrency, activity.baseCurrency);
            // For example, typing "10" with USD selected and a USD→BDT rate of 110 gives
            // "1100.00". When no route exists, the field is left empty. String.format rounds to
            // two decimals.
            activity.amountInput.setText(rate == null ? "" : String.format("%.2f", amount * rate));
        } catch (NumberFormatException e) {
            activity.amountInput.setText("");
        }
    }

    /**
     * Same lookup order as AddmoneyActivity: same currency, direct rate, inverse rate, cross rate via USD.
     */
    public static Double rate(HashMap<String, HashMap<String, Double>> table, String from, String to) {
        // Needs no table entry, so choosing BDT gives 1.0 even before any rates have loaded.
        if (from.equals(to)) {
            return 1.0;
        }
        // Uses the direct entry table[from][to]: with USD→BDT stored as 110, rate(USD, BDT)
        // returns 110.
        if (table.containsKey(from) && table.get(from).containsKey(to)) {
            return table.get(from).get(to);
        }
        // Uses the inverse of table[to][from]: with only USD→BDT 110 stored, rate(BDT, USD)
        // returns 1/110 ≈ 0.00909.
        if (table.containsKey(to) && table.get(to).containsKey(from)) {
            return 1 / table.get(to).get(from);
        }
        // Computes a cross rate through the USD row: with USD→EUR 0.9 and USD→BDT 110, rate(EUR,
        // BDT) is 110 / 0.9 ≈ 122.22.
        HashMap<String, Double> usd = table.get("USD");
        if (usd != null && usd.containsKey(from) && usd.containsKey(to)) {
            return usd.get(to) / usd.get(from);
        }
        // Null means no route, and updateConvertedAmount shows an empty field for it.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_bank_gateway);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(15));

        // The bank's info from the intent
        bankId = getIntent().getIntExtra("id", 0);
        // A missing extra leaves the matching field null.
        logoUrl = getIntent().getStringExtra("logo");
        accountNumber = getIntent().getStringExtra("ac_number");
        accountHolder = getIntent().getStringExtra("ac_holder");

        // Both URLs follow the same three-part rule: parts one and two go to Base.decrypt and part
        // three is appended. Any other part count leaves that URL null.
        String[] a = bankAddMoneyRequest().split(":");
        if (a.length == 3) {
            addMoneyUrl = Base.decrypt(a[0], a[1]) + a[2];
        }
        String[] b = currency().split(":");
        if (b.length == 3) {
            currencyUrl = Base.decrypt(b[0], b[1]) + b[2];
        }

        logoView = findViewById(R.id.bank_logo);
        nameView = findViewById(R.id.bank_name);
        accountNumberView = findViewById(R.id.ac_number);
        accountHolderView = findViewById(R.id.ac_holder);
        TextView countryView = findViewById(R.id.bank_country);
        trxIdInput = findViewById(R.id.trx_id);
        amountInput = findViewById(R.id.amount_input);
        senderNumberInput = findViewById(R.id.sender_number);
        pinInput = findViewById(R.id.wallet_pin);
        submitButton = findViewById(R.id.a_request);
        currencySpinner = findViewById(R.id.currency_spinner);

        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        Glide.with(this).load(logoUrl).into(logoView);
        nameView.setText(getIntent().getStringExtra("name"));
        accountNumberView.setText(accountNumber);
        accountHolderView.setText(accountHolder);
        countryView.setText(getIntent().getStringExtra("country"));

        // The spinner adapter, onItemSelected and updateConvertedAmount all share this one list
        // object.
        currencies = new ArrayList<>();
        currencyAdapter = new CurrencyAdapter(this, 0, currencies);
        currencySpinner.setAdapter(currencyAdapter);

        // Fetch currency conversion rates
        RequestQueue queue = Volley.newRequestQueue(this);
        // The rates reply goes to a BankGatewayRatesCallback holding this activity. Conversion
        // stays blank until rateTable has a route for the chosen currency, unless BDT itself is
        // chosen.
        JsonObjectRequest rates = new JsonObjectRequest(Request.Method.GET, currencyUrl, null, new BankGatewayRatesCallback(this),
                new MultiCallbackAdapter(16));
        // Allows 10 000 ms per attempt, with Volley's default retry count and backoff multiplier.
        rates.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(rates);

        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes currencies directly, so the spinner must stay backed by
                // that same list.
                selectedCurrency = currencies.get(position).code;
                // The hint asks, in Bengali, how much of the chosen currency to add, so it is
                // rewritten on each selection.
                trxIdInput.setHint("কত " + selectedCurrency + " অ্যাড করবেন?");
                updateConvertedAmount(BankGatewayActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        trxIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the BDT figure follows the typing. The watcher sits
                // on trxIdInput and the write goes to amountInput, so the update does not trigger
                // itself again.
                updateConvertedAmount(BankGatewayActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 0 closes the screen, 1 copies the account number, 2 copies the holder
        findViewById(R.id.back_layout).setOnClickListener(new BankGatewayClickListener(this, 0));
        accountNumberView.setOnClickListener(new BankGatewayClickListener(this, 1));
        accountHolderView.setOnClickListener(new BankGatewayClickListener(this, 2));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transactionId holds trxIdInput's text, which is the amount in the chosen
                // currency, and is sent as trxID. amountToAdd is the converted BDT text.
                String transactionId = EditTextUtil.textOf(trxIdInput);
                String amountToAdd = EditTextUtil.textOf(amountInput);
                String senderNumber = EditTextUtil.textOf(senderNumberInput);
                String pin = EditTextUtil.textOf(pinInput);

                // Each refusal goes on its own field; checks stop at the first failure.
                if (transactionId.isEmpty()) {
                    trxIdInput.setError("কত " + selectedCurrency + " অ্যাড করবেন?");
                    trxIdInput.requestFocus();
                } else if (senderNumber.isEmpty()) {
                    senderNumberInput.setError("যে অ্যাকাউন্ট থেকে টাকা পাঠিয়েছেন?");
                    senderNumberInput.requestFocus();
                } else if (pin.length() != 6) {
                    pinInput.setError("৬ সংখ্যার পিন দিন");
                    pinInput.requestFocus();
                } else {
                    Helper.hideKeyboard(BankGatewayActivity.this);
                    // Shown only after all three checks pass. Closing it is left to the request's
                    // listeners.
                    loading.show();
                    JSONObject params = new JSONObject();
                    try {
                        params.put("senderNumber", senderNumber);
                        params.put("trxID", transactionId);
                        // Sent as the text amountInput shows, for example "1100.00", or "" when no
                        // rate applied.
                        params.put("amount", amountToAdd);
                        params.put("id", bankId);
                        params.put("pin", pin);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // The reply and the BDT amount text go to PaymentResponseListener. Errors go
                    // to a new BankGatewayRatesCallback on this activity.
                    JsonObjectRequest p = new JsonObjectRequest(Request.Method.POST, addMoneyUrl, params,
                            new PaymentResponseListener(BankGatewayActivity.this, amountToAdd, 5),
                            new BankGatewayRatesCallback(BankGatewayActivity.this)) {

                        /* Passing some request headers */
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();
                            // Volley calls getHeaders when it sends the request, so the stored
                            // preferences are read at that point.
                            AuthHeaderHelper.addAuthHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                            return headers;
                        }
                    };
                    // Each submit creates a fresh queue on the application context.
                    Volley.newRequestQueue(getApplicationContext()).add(p);
                }
            }
        });
    }

    private native String bankAddMoneyRequest();

    private native String currency();
}
