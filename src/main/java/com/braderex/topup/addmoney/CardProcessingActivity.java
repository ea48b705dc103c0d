/*
 * Collects a card top-up and sends it as one authenticated POST. The card type comes from the
 * "type" intent extra, the country from a CountryCodePicker, and the amount from the user. A
 * single CardProcessingCallback is both the picker's change listener and the POST's error
 * listener. On submit only the amount is checked. Then type, country and amount go to a URL built
 * from a native string, and the reply goes to PaymentResponseListener.
 */
package com.braderex.topup.addmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Helper;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.utils.Base;
import com.hbb20.CountryCodePicker;

import B.EditTextUtil;
import callbacks.PaymentResponseListener;
import helpers.AuthHeaderHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Card top-up, step two: the card type from the "type" extra (visa, master_card or
 * american_express), the country from the picker (CardProcessingCallback keeps countryName) and
 * the amount, sent as one request.
 */
public class CardProcessingActivity extends AppCompatActivity {

    static {
        // Needed by cardAddMoneyRequest(), called in onCreate.
        System.loadLibrary("native-lib");
    }

    /**
     * cardUrl is null unless the native string splits into exactly three colon-separated parts.
     */
    public String cardType, countryName, cardUrl;
    public CountryCodePicker countryPicker;
    public EditText amountInput;
    public Button submitButton;
    public SharedPreferenceManager preferences;
    public Loading loading;
    public ResponseMsg responseMsg;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_card_processing);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(15));

        // Null when the extra is missing. The label then shows nothing, and the body omits "type"
        // because JSONObject.put removes a key given null.
        cardType = getIntent().getStringExtra("type");
        String[] a = cardAddMoneyRequest().split(":");
        if (a.length == 3) {
            cardUrl = Base.decrypt(a[0], a[1]) + a[2];
        }

        TextView cardTypeView = findViewById(R.id.card_type);
        countryPicker = findViewById(R.id.country_picker);
        amountInput = findViewById(R.id.card_amount);
        submitButton = findViewById(R.id.card_submit);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // Shows the extra exactly as it was received.
        cardTypeView.setText(cardType);
        findViewById(R.id.back_layout).setOnClickListener(new AddmoneyClickListener(this, 0));

        // The picker starts on its default country; each change overwrites countryName.
        CardProcessingCallback callback = new CardProcessingCallback(this);
        // Read once here so that a submit with no picker change still sends a country.
        countryName = countryPicker.getSelectedCountryName();
        countryPicker.setOnCountryChangeListener(callback);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = EditTextUtil.textOf(amountInput);
                // Only emptiness is checked. Whatever EditTextUtil.textOf returns is sent
                // unchanged.
                if (amount.isEmpty()) {
                    amountInput.setError("টাকার পরিমাণ দিন");
                    amountInput.requestFocus();
                    return;
                }
                Helper.hideKeyboard(CardProcessingActivity.this);
                // Closing the dialog is left to the request's listeners.
                loading.show();
                JSONObject params = new JSONObject();
                try {
                    params.put("type", cardType);
                    // countryName is read at tap time, so the latest picker choice is the one
                    // sent.
                    params.put("country", countryName);
                    params.put("amount", amount);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, cardUrl, params,
                        new PaymentResponseListener(CardProcessingActivity.this, amount, 6), callback) {

                    /* Passing some request headers */
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        // Volley calls getHeaders when it sends the request, so the stored
                        // preferences are read at send time.
                        AuthHeaderHelper.addAuthHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                        return headers;
                    }
                };
                // Allows 10 000 ms per attempt, with Volley's default retry count and backoff
                // multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Each submit creates a fresh queue on the application context.
                Volley.newRequestQueue(getApplicationContext()).add(request);
            }
        });
    }

    private native String cardAddMoneyRequest();
}
