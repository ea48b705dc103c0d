/*
 * Screen for a money-add request through one selected gateway, whose id, logo and number arrive as
 * intent extras. Currency rates are fetched on start, and the value typed in trxIdInput is
 * converted to BDT into amountInput on every keystroke or currency change. The submit handler
 * checks the fields in order, then posts the sender number, the typed value, the converted amount,
 * the gateway id and the PIN with a bearer Authorization header. Both endpoint URLs come from
 * native-library strings loaded by the static block, and the callbacks share state through public
 * fields such as rateTable, currencies and selectedCurrency.
 */
package com.braderex.topup.addmoney;

import androidx.core.view.WindowCompat;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import androidx.core.view.ViewCompat;

import helpers.AuthHeaderHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.braderex.topup.auth.MultiCallbackAdapter;
import B.EditTextUtil;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import callbacks.PaymentResponseListener;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.bumptech.glide.Glide;
import com.braderex.topup.R;
import com.braderex.topup.adapters.CurrencyAdapter;
import com.braderex.topup.extras.Helper;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.CurrencyItem;
import com.braderex.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddmoneyActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Fallback gateway id when the intent carries no "id" extra.
     */
    public static final int DEFAULT_POSITION = 0;
    public ImageView logoView;
    public TextView nameView, switchView;
    public EditText senderNumberInput, referenceInput, noteInput, pinInput,
            amountInput, trxIdInput;
    public String addMoneyUrl, accountNumber, logoUrl;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public ResponseMsg responseMsg;
    public int bankId;
    public Button submitButton;
    public String currencyUrl;
    public String baseCurrency = "BDT"; // Default base currency
    public String selectedCurrency;
    /**
     * Nested rate map read by updateConvertedAmount: rateTable.get(from).get(to) is the multiplier
     * that turns an amount in one currency into another.
     */
    public final HashMap<String, HashMap<String, Double>> rateTable = new HashMap<>();
    public final HashMap<String, CurrencyItem> conversionTable = new HashMap<>();
    /**
     * The spinner position is used directly as an index into this list.
     */
    public ArrayList<CurrencyItem> currencies;
    public CurrencyAdapter currencyAdapter;
    public Spinner currencySpinner;

    /**
     * To update the converted amount based on the selected currency rate.
     */
    public static void updateConvertedAmount(AddmoneyActivity activity) {

        // The target is reset to BDT on every call, so any value shown in amountInput is in BDT,
        // whatever baseCurrency held before.
        activity.baseCurrency = "BDT";

        // Check if the input field or the currency list is empty
        if (activity.trxIdInput.getText().toString().isEmpty() || activity.currencies.isEmpty()) {

            activity.amountInput.setText(""); // Clear the converted amount

            return; // Exit the method
        }

        // Lookups are tried in order: same currency, a direct selected-to-BDT rate, the inverse of
        // a BDT-to-selected rate, then a cross rate through USD. The first that applies wins, and
        // anything else clears the field.
        try {

            // Parse the input amount
            double amount = Double.parseDouble(activity.trxIdInput.getText().toString());

            // Check if the selected currency is the base currency (BDT)
            if (activity.selectedCurrency.equals(activity.baseCurrency)) {

                activity.amountInput.setText(String.format("%.2f", amount)); // No conversion needed

            } else if (activity.rateTable.containsKey(activity.selectedCurrency)
                    && ((Map) activity.rateTable.get(activity.selectedCurrency)).containsKey(activity.baseCurrency)) {

                // Convert directly using the rate table
                double convertedAmount = amount
                        * (Double) ((Map) activity.rateTable.get(activity.selectedCurrency)).get(activity.baseCurrency);

                // For example, 2 USD with a USD-to-BDT rate of 110 shows 220.00.
                activity.amountInput.setText(String.format("%.2f", convertedAmount));

            } else if (activity.rateTable.containsKey(activity.baseCurrency)
                    && ((Map) activity.rateTable.get(activity.baseCurrency)).containsKey(activity.selectedCurrency)) {

                // Calculate the inverse rate
                double conversionRate = 1 / (double) ((Map) activity.rateTable.get(activity.baseCurrency)).get(activity.selectedCurrency);

                // For example, a BDT-to-selected rate of 0.01 gives a factor of 100, so an input
                // of 3 shows 300.00.
                double convertedAmount = amount * conversionRate;

                activity.amountInput.setText(String.format("%.2f", convertedAmount));

            } else if (activity.rateTable.containsKey("USD")) {

                // Use USD as an intermediary currency if both rates are available
                Map usdRates = (Map) activity.rateTable.get("USD");

                if (usdRates.containsKey(activity.selectedCurrency) && usdRates.containsKey(activity.baseCurrency)) {

                    // Both values are USD-based rates, so dividing the BDT rate by the selected
                    // rate gives selected-to-BDT. With USD to EUR at 0.9 and USD to BDT at 110, an
                    // input of 9 EUR shows 1100.00.
                    double usdToSelected = (double) usdRates.get(activity.selectedCurrency);

                    double usdToBase = (double) usdRates.get(activity.baseCurrency);

                    // Rate from the selected currency to the base currency via USD
                    double convertedAmount = usdToBase / usdToSelected * amount;

                    activity.amountInput.setText(String.format("%.2f", convertedAmount));

                } else {

                    activity.amountInput.setText(""); // Conversion not possible

                }
            } else {

                activity.amountInput.setText(""); // Conversion not possible

            }
        } catch (NumberFormatException e) {

            // Empty input returns early above, so only non-numeric text such as a lone dot or
            // minus sign reaches here.
            activity.amountInput.setText(""); // Clear the amount field in case of an error

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        // Window insets controller matching the Android version
        Window window = getWindow();

        View decorView = getWindow().getDecorView();

        int sdkInt = Build.VERSION.SDK_INT;

        // Passing false requests light status bar icons.
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_addmoney);

        View mainLayout = findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new MultiCallbackAdapter(15));

        // Get the selected gateway info from the intent
        bankId = getIntent().getIntExtra("id", DEFAULT_POSITION);

        String name = getIntent().getStringExtra("name");

        logoUrl = getIntent().getStringExtra("logo");

        accountNumber = getIntent().getStringExtra("number");

        // Get API endpoint urls
        String[] a = mBankAddMoneyRequest().split(":");

        // Same three-part layout as the other endpoint strings: decrypt the first two parts and
        // append the third. Any other part count leaves the URL null.
        if (a.length == 3) {
            addMoneyUrl = Base.decrypt(a[0], a[1]) + a[2];
        }

        String[] b = currency().split(":");

        if (b.length == 3) {
            currencyUrl = Base.decrypt(b[0], b[1]) + b[2];
        }

        logoView = findViewById(R.id.payment_logo);

        nameView = findViewById(R.id.payment_info);

        switchView = findViewById(R.id.s_app);

        referenceInput = findViewById(R.id.reference_input);

        senderNumberInput = findViewById(R.id.sender_number);

        noteInput = findViewById(R.id.note_input);

        pinInput = findViewById(R.id.wallet_pin);

        submitButton = findViewById(R.id.a_request);

        trxIdInput = findViewById(R.id.trx_id);

        amountInput = findViewById(R.id.amount_input);

        currencySpinner = findViewById(R.id.currency_spinner);

        loading = new Loading(this);

        preferences = new SharedPreferenceManager(this);

        responseMsg = new ResponseMsg(this);

        Glide.with(this).load(logoUrl).into(logoView);

        nameView.setText(accountNumber);

        // Default currency handling
        currencies = new ArrayList<>();

        // Starts empty; while it stays empty, updateConvertedAmount clears amountInput and returns
        // early.
        currencyAdapter = new CurrencyAdapter(this, 0, currencies);

        currencySpinner.setAdapter(currencyAdapter);

        // Fetch currency conversion rates
        RequestQueue queue = Volley.newRequestQueue(this);

        // AddmoneyRatesCallback handles the rates response for this activity. The request gets a
        // 10-second timeout with Volley's default retry count and backoff.
        JsonObjectRequest c = new JsonObjectRequest(Request.Method.GET, currencyUrl, null, new AddmoneyRatesCallback(this),
                new MultiCallbackAdapter(16));

        c.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(c);

        // Set the spinner listener
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Choosing a currency updates the input hint and recomputes the converted amount right
            // away, so a value already typed is converted again at the new rate.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Get the selected currency from the currency list
                selectedCurrency = ((CurrencyItem) currencies.get(position)).code;

                trxIdInput.setHint("কত " + selectedCurrency + " অ্যাড করবেন?");

                // Call the method to update the converted amount
                updateConvertedAmount(AddmoneyActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Add a TextWatcher to the trxID input field
        trxIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recomputes on every text change, so amountInput tracks the current input and the
            // selected currency.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Call the method to update the converted amount
                updateConvertedAmount(AddmoneyActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Back and switch controls
        View backLayout = findViewById(R.id.back_layout);

        // The same listener class serves both views, which are told apart by the second argument,
        // 0 or 1.
        backLayout.setOnClickListener(new AddmoneyClickListener(this, 0));

        switchView.setOnClickListener(new AddmoneyClickListener(this, 1));

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All four fields are read before validation. The checks run in order, so only the
                // first failing field gets an error and focus.
                String transactionId = EditTextUtil.textOf(trxIdInput);

                String amountToAdd = EditTextUtil.textOf(amountInput);

                String senderNumber = EditTextUtil.textOf(senderNumberInput);

                String pin = EditTextUtil.textOf(pinInput);

                if (transactionId.isEmpty()) {

                    trxIdInput.setError("কত দিনার অ্যাড করবেন ...");

                    trxIdInput.requestFocus();

                } else if (amountToAdd.isEmpty()) {

                    // amountInput is empty when updateConvertedAmount found no usable rate or
                    // could not parse the input; the error is set on trxIdInput rather than on
                    // amountInput.
                    trxIdInput.setError("কত দিনার অ্যাড করবেন ...");

                    trxIdInput.requestFocus();

                } else if (senderNumber.isEmpty()) {

                    senderNumberInput.setError("\u09af\u09c7 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a5\u09c7\u0995\u09c7 \u099f\u09be\u0995\u09be \u09aa\u09be\u09a0\u09bf\u09df\u09c7\u099b\u09c7\u09a8?");

                    senderNumberInput.requestFocus();

                } else if (pin.length() != 6) {

                    // The PIN must be exactly 6 characters; only the length is checked, not
                    // whether they are digits.
                    pinInput.setError("৬ সংখ্যার পিন দিন");

                    pinInput.requestFocus();

                } else {

                    Helper.hideKeyboard(AddmoneyActivity.this);

                    loading.show();

                    int bankId = AddmoneyActivity.this.bankId;

                    JSONObject params = new JSONObject();

                    try {

                        params.put("senderNumber", senderNumber);

                        params.put("trxID", transactionId);

                        // amount is the converted BDT text from amountInput, while trxID is the
                        // raw value typed in trxIdInput.
                        params.put("amount", amountToAdd);

                        params.put("id", bankId);

                        params.put("pin", pin);

                    } catch (JSONException e) {
                        // put throws only for a null key or a non-finite number, and neither can
                        // occur with these string and int values.
                        throw new RuntimeException(e);
                    }

                    // PaymentResponseListener receives the response along with the submitted
                    // amount. Errors go to AddmoneyRatesCallback, the same class that handles the
                    // rates fetch.
                    JsonObjectRequest p = new JsonObjectRequest(Request.Method.POST, addMoneyUrl, params,
                            new PaymentResponseListener(AddmoneyActivity.this, amountToAdd, 4),
                            new AddmoneyRatesCallback(AddmoneyActivity.this)) {

                        /* Passing some request headers */
                        @Override
                        public Map getHeaders() {

                            // Headers are built when Volley sends the request, putting the bearer
                            // value derived from preferences under Authorization.
                            Map headers = new HashMap<>();

                            StringBuilder m = new StringBuilder("Bearer ");

                            AuthHeaderHelper.addAuthHeader(AddmoneyActivity.this.preferences, m, headers, "Authorization");

                            return headers;
                        }
                    };

                    // This POST uses a fresh queue on the application context, separate from the
                    // rates queue created in onCreate.
                    RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

                    requestQueue.add(p);
                }
            }
        });
    }

    /**
     * Both native methods return the colon-separated endpoint strings parsed in onCreate, and they
     * need the library loaded by the static block.
     */
    private native String mBankAddMoneyRequest();

    private native String currency();

}
