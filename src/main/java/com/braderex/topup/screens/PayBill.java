/*
 * Lets the user pick a biller from a three-column grid, choose an amount and pay after a PIN
 * check. onResume refetches the billers into the bills list the adapter holds, and PayBill$3
 * refills it. The adapter records the tapped biller in selectedBillName and selectedContainer.
 * Preset buttons reach selectAmount through PresetAmountListener, and submit runs confirmPayment,
 * which validates the input and opens the PIN dialog.
 */
package com.braderex.topup.screens;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.adapters.PayBillAdapter;
import com.braderex.topup.extras.Helper;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.PayBillModel;
import com.braderex.topup.utils.Base;

import java.util.ArrayList;

import B.EditTextUtil;

/**
 * Pay bill screen: a grid of billers (fetched on every resume), four preset amounts or a typed
 * amount, the account number and submit. Submit asks for the PIN in a dialog whose confirm button
 * sends the payment through MultiClickListener kind 0.
 */
public class PayBill extends AppCompatActivity {

    static {
        // Must run before onCreate calls billers() and billPayment(), which are native.
        System.loadLibrary("native-lib");
    }

    private native String billers();

    private native String billPayment();

    public static final int initialValue = 0;

    public Loading loading;
    public ResponseMsg sessionDialog;
    public SharedPreferenceManager prefs;

    public String billersUrl;
    public String payUrl;

    public AppCompatButton amount500;
    public AppCompatButton amount5000;
    public AppCompatButton amount10000;
    public AppCompatButton amount25000;
    public EditText amountInput;
    public EditText accountNumberInput;
    public AppCompatButton submitButton;
    public RecyclerView billerList;
    public PayBillAdapter adapter;
    /**
     * Same object the adapter holds. PayBill$3 clears and refills it in place, so it must never be
     * reassigned.
     */
    public ArrayList<PayBillModel> bills;

    // Written by PayBillAdapter when a biller row is tapped.
    public String selectedBillName;
    /**
     * Stays null until a biller is tapped, and confirmPayment treats null as "no biller chosen".
     */
    public LinearLayout selectedContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // False asks for light status bar icons, since after EdgeToEdge the layout draws behind
        // the bars.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_pay_bill);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        // Each native string must split into exactly three parts; otherwise that URL stays null.
        String[] listUrl = billers().split(":");
        if (listUrl.length == 3) {
            billersUrl = Base.decrypt(listUrl[0], listUrl[1]) + listUrl[2];
        }
        String[] paymentUrl = billPayment().split(":");
        if (paymentUrl.length == 3) {
            payUrl = Base.decrypt(paymentUrl[0], paymentUrl[1]) + paymentUrl[2];
        }

        amount500 = findViewById(R.id.amount500);
        amount5000 = findViewById(R.id.amount5000);
        amount10000 = findViewById(R.id.amount10000);
        amount25000 = findViewById(R.id.amount25000);
        amountInput = findViewById(R.id.amountInput);
        accountNumberInput = findViewById(R.id.accountNumber);
        submitButton = findViewById(R.id.submit);
        billerList = findViewById(R.id.billerList);

        loading = new Loading(this);
        sessionDialog = new ResponseMsg(this);
        prefs = new SharedPreferenceManager(this);

        // The adapter keeps this list object; PayBill$3 refills it in place.
        bills = new ArrayList<>();
        adapter = new PayBillAdapter(this, bills, new PayBillErrorListener(this, 1));
        billerList.setLayoutManager(new GridLayoutManager(this, 3));
        billerList.setAdapter(adapter);

        // Kinds 0 to 3 are the presets, any other kind is back.
        amount500.setOnClickListener(new PresetAmountListener(this, 0));
        amount5000.setOnClickListener(new PresetAmountListener(this, 1));
        amount10000.setOnClickListener(new PresetAmountListener(this, 2));
        amount25000.setOnClickListener(new PresetAmountListener(this, 3));
        findViewById(R.id.back).setOnClickListener(new PresetAmountListener(this, 4));
        // Submit sends nothing itself; it only validates the input and opens the PIN dialog.
        submitButton.setOnClickListener(v -> confirmPayment());
    }

    @Override
    public final void onResume() {
        // Runs on first start and on every return to the screen. The biller grid is refetched each
        // time, and the list is replaced only when a true status arrives.
        super.onResume();
        // Closed by DismissRunnable 9 after a reply, or by PayBillDismissRunnable after an error.
        loading.show();
        JsonObjectRequest request = new PayBill$1(this, billersUrl, new PayBill$3(this), new PayBillErrorListener(this, 1));
        // setShouldCache(false), together with the cache clear after add, keeps replies from being
        // served from Volley's cache.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // Sets a 10000 ms timeout per attempt; the retry count and backoff stay at Volley's
        // defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    /**
     * Marks one preset green, resets the other three and copies its amount into amountInput.
     */
    public final void selectAmount(AppCompatButton selected, AppCompatButton other1,
                                   AppCompatButton other2, AppCompatButton other3, String amount) {
        // Resetting the other three on every call keeps a single preset highlighted. For example,
        // tapping a second preset turns the first one back to corner_default.
        selected.setBackgroundResource(R.drawable.corner_green);
        other1.setBackgroundResource(R.drawable.corner_default);
        other2.setBackgroundResource(R.drawable.corner_default);
        other3.setBackgroundResource(R.drawable.corner_default);
        // Overwrites whatever was typed. Typed and preset amounts share this one field, which
        // confirmPayment reads.
        amountInput.setText(amount);
    }

    /**
     * A biller, the account number and the amount are needed, checked in that order; the first
     * failure stops here. Then the PIN dialog opens with the values captured now.
     */
    public final void confirmPayment() {
        // Both values are read once here and handed to the listener as strings, so later edits to
        // the fields are not what the confirm button receives.
        String accountNumber = EditTextUtil.textOf(accountNumberInput);
        String amount = EditTextUtil.textOf(amountInput);
        // selectedContainer, not selectedBillName, decides whether a biller was chosen.
        if (selectedContainer == null) {
            Toast.makeText(this, "বিলার সিলেক্ট করুন", Toast.LENGTH_SHORT).show();
        } else if (accountNumber.isEmpty()) {
            // setError and requestFocus move the user to the first missing field. The amount is
            // not checked until the account number is filled.
            accountNumberInput.setError("Required...");
            accountNumberInput.requestFocus();
        } else if (amount.isEmpty()) {
            amountInput.setError("Required...");
            amountInput.requestFocus();
        } else {
            Helper.hideKeyboard(this);
            Dialog dialog = new Dialog(this);
            // Must come before setContentView, because Android rejects requestWindowFeature once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_pin);
            // Guarded because getWindow may return null. The transparent background lets the
            // layout's own shape show, and MATCH_PARENT widens the dialog to full width.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            EditText pinInput = dialog.findViewById(R.id.modalInput);
            View confirm = dialog.findViewById(R.id.dialogConfirm);
            // Kind 0 picks the bill payment branch of MultiClickListener. It receives the PIN
            // field itself, the captured account number and amount, the biller name and the
            // dialog.
            confirm.setOnClickListener(new MultiClickListener(this, pinInput, accountNumber, amount, selectedBillName, dialog, 0));
            dialog.show();
        }
    }
}
