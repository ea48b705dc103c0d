/*
 * Shows currency rates with a converter between two chosen currencies, and links to the login and
 * registration screens. onCreate builds currencyUrl, attaches one adapter over currencyList to
 * both spinners, and sends a single uncached GET. ActivityCallback kind 0 handles the reply and
 * MultiCallbackAdapter kind 0 handles errors. ratesMap and currencyList are shared state: the
 * reply callback fills them and convert reads them. convert runs again on every spinner selection
 * and every edit of the amount, and shows nothing while the list is still empty.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.CurrencyAdapter;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.CurrencyItem;
import com.braderex.topup.utils.Base;

import helpers.AuthHeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Currency rates with a small converter, and the way to log in or register. ActivityCallback
 * fills the lists from the rates reply and selects the user's currency and BDT.
 */
public class CurrencyWithLoginRegActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before any native method can be called; if the library
        // cannot be loaded, the class fails to initialise.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns a ':'-separated string that onCreate splits into three parts.
     */
    private native String currency();

    /** base code -> (code -> rate). */
    public final Map<String, Map<String, Double>> ratesMap = new HashMap<>();
    public final Map<String, CurrencyItem> currencyMap = new HashMap<>();
    /**
     * Backs the shared adapter, so position i in either spinner is currencyList.get(i); convert
     * relies on this to find the currency code.
     */
    public final List<CurrencyItem> currencyList = new ArrayList<>();
    public CurrencyAdapter currencyAdapter;
    public Spinner fromSpinner, toSpinner;
    public EditText amountInput;
    public TextView resultText;
    public SharedPreferenceManager preferences;
    public String currencyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_currency_with_login_reg);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(2));

        // Same three-part rule as the other native strings; otherwise currencyUrl stays null.
        String[] parts = currency().split(":");
        if (parts.length == 3) {
            // The first two parts go to Base.decrypt and the third is appended as is, so "a:b:c"
            // gives decrypt(a, b) + "c". String.split drops trailing empty strings, so a string
            // ending in ':' gives two parts and fails the check.
            currencyUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        preferences = new SharedPreferenceManager(this);
        fromSpinner = findViewById(R.id.fromSpinner);
        toSpinner = findViewById(R.id.toSpinner);
        amountInput = findViewById(R.id.amountInput);
        resultText = findViewById(R.id.resultText);

        // Both spinners show the same list.
        currencyAdapter = new CurrencyAdapter(this, 0, currencyList);
        fromSpinner.setAdapter(currencyAdapter);
        toSpinner.setAdapter(currencyAdapter);

        AdapterView.OnItemSelectedListener selection = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any new selection in either spinner recomputes the result against the current
                // rates.
                convert();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        fromSpinner.setOnItemSelectedListener(selection);
        toSpinner.setOnItemSelectedListener(selection);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit; a partial entry that does not parse, such as "-", clears
                // the result instead of throwing.
                convert();
            }
        });

        // These buttons start LoginActivity and RegisterActivity without finishing this screen, so
        // Back returns here.
        findViewById(R.id.loginButton).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.registerButton).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));

        // The token is optional: with it the reply names the user's own currency.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, currencyUrl, null,
                new ActivityCallback(this, 0), new MultiCallbackAdapter(0)) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // A user who is not logged in sends no headers at all.
                if (!preferences.getAuthToken().isEmpty()) {
                    AuthHeaderHelper.addAuthHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                }
                return headers;
            }
        };
        // With caching off, each time the screen opens it fetches fresh rates instead of reusing a
        // stored reply.
        request.setShouldCache(false);
        Volley.newRequestQueue(this).add(request);
    }

    /** The amount in the "from" currency shown in the "to" currency; empty without a rate. */
    public final void convert() {
        // getSelectedItemPosition gives -1 when nothing is selected, for example while the list is
        // empty; the check below catches this.
        int from = fromSpinner.getSelectedItemPosition();
        int to = toSpinner.getSelectedItemPosition();
        String amountText = amountInput.getText().toString().trim();
        // The size checks also catch a stale position if the list has shrunk since it was
        // selected.
        if (from < 0 || to < 0 || from >= currencyList.size() || to >= currencyList.size() || amountText.isEmpty()) {
            resultText.setText("");
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            resultText.setText("");
            return;
        }
        String fromCode = currencyList.get(from).code;
        String toCode = currencyList.get(to).code;
        Double rate = null;
        if (fromCode.equals(toCode)) {
            rate = 1.0;
        } else if (ratesMap.containsKey(fromCode) && ratesMap.get(fromCode).containsKey(toCode)) {
            rate = ratesMap.get(fromCode).get(toCode);
        } else if (ratesMap.containsKey(toCode) && ratesMap.get(toCode).containsKey(fromCode)) {
            rate = 1.0 / ratesMap.get(toCode).get(fromCode);
        }
        // Locale.US keeps '.' as the decimal separator on every device; the amount is rounded to
        // two places and followed by the target code.
        resultText.setText(rate == null ? "" : String.format(Locale.US, "%.2f %s", amount * rate, toCode));
    }
}
