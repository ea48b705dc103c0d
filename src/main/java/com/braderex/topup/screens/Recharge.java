/*
 * A mobile recharge form. onCreate derives rechargeUrl from a native string, lists five fixed
 * operators in a horizontally snapping row, and shows the balance held in HomeFragment.balance. It
 * then attaches RechargeClickListener with codes 0 to 5 to back, the four preset amount buttons
 * and submit. highlightAmount marks one preset button and copies its amount into the amount field.
 * Operator selection is reported through RechargeErrorListener, which the adapter receives.
 */
package com.braderex.topup.screens;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.R;
import com.braderex.topup.adapters.OperatorAdapter;
import com.braderex.topup.auth.MultiCallbackAdapter;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.extras.ResponseMsg;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.model.Operator;

import java.util.ArrayList;

public class Recharge extends AppCompatActivity {

    static {
        // The native library is loaded when the class initialises, before rechargeRequest can be
        // called.
        System.loadLibrary("native-lib");
    }

    private native String rechargeRequest();

    public static final int DEFAULT_FLAG = 0;

    public TextView balanceLabel;
    public RecyclerView operatorList;
    public OperatorAdapter operatorAdapter;
    public ArrayList<Operator> operators;
    public AppCompatButton option1Button;
    public AppCompatButton option2Button;
    public AppCompatButton option4Button;
    public AppCompatButton option3Button;
    public EditText amountInput;
    public EditText phoneInput;
    public AppCompatButton submitButton;
    public LinearLayout operatorContainer;
    public SharedPreferenceManager prefs;
    public Loading loadingDialog;
    public ResponseMsg responseMsg;
    /**
     * Stays null when the native string does not split into exactly three ':' parts, since only
     * that case assigns it.
     */
    public String rechargeUrl;
    public String pendingRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);

        setContentView(R.layout.activity_recharge);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(21));

        // The native value has three ':'-separated parts: the first two are decrypted, the third is appended
        String rechargeCon = rechargeRequest();
        String[] prs_rechargeCon = rechargeCon.split(":");

        // The first two parts go to Base.decrypt and the third part is appended unchanged to its
        // result.
        if(prs_rechargeCon.length==3){
            String decr_rechargeCon = com.braderex.topup.utils.Base.decrypt(prs_rechargeCon[0],prs_rechargeCon[1]);

            rechargeUrl = decr_rechargeCon+prs_rechargeCon[2];
        }


        option1Button = (AppCompatButton) findViewById(R.id.option1);
        option2Button = (AppCompatButton) findViewById(R.id.option2);
        option4Button = (AppCompatButton) findViewById(R.id.option4);
        option3Button = (AppCompatButton) findViewById(R.id.option3);
        submitButton = (AppCompatButton) findViewById(R.id.submit);
        balanceLabel = (TextView) findViewById(R.id.balanceLabel);
        operatorList = (RecyclerView) findViewById(R.id.operatorList);
        amountInput = (EditText) findViewById(R.id.amountBtn);
        phoneInput = (EditText) findViewById(R.id.phoneInput);
        submitButton = (AppCompatButton) findViewById(R.id.submit);
        loadingDialog = new Loading(this);
        prefs = new SharedPreferenceManager(this);
        responseMsg=new ResponseMsg(this);

        // The label shows the static HomeFragment.balance as it is when this screen is created. It
        // is not refreshed later in this class.
        balanceLabel.setText("ব্যবহারযোগ্য ব্যালেন্সঃ "+ HomeFragment.balance +"৳");
        operators = new ArrayList<Operator>();

        // The operators are added in a fixed order, and that order is their position in the
        // adapter.
        final Operator operator1 = new Operator(R.drawable.banglalink, "Banglalink");
        operators.add(operator1);
        final Operator operator2 = new Operator(R.drawable.grameen, "Grameen");
        operators.add(operator2);
        final Operator operator3 = new Operator(R.drawable.robi, "Robi");
        operators.add(operator3);
        final Operator operator4 = new Operator(R.drawable.airtel, "Airtel");
        operators.add(operator4);
        final Operator operator5= new Operator(R.drawable.teletalk, "Teletalk");
        operators.add(operator5);

        operatorAdapter = new OperatorAdapter(this, operators, new RechargeErrorListener(this));
        // The horizontal manager with a LinearSnapHelper makes a fling settle with one operator
        // snapped into place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        operatorList.setLayoutManager(linearLayoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(operatorList);
        operatorList.setAdapter(operatorAdapter);

        // RechargeClickListener codes: 0 back, 1 to 4 the matching option buttons, 5 submit.
        findViewById(R.id.back).setOnClickListener(new RechargeClickListener(this, 0));
        option1Button.setOnClickListener(new RechargeClickListener(this, 1));
        option2Button.setOnClickListener(new RechargeClickListener(this, 2));
        option3Button.setOnClickListener(new RechargeClickListener(this, 3));
        option4Button.setOnClickListener(new RechargeClickListener(this, 4));
        submitButton.setOnClickListener(new RechargeClickListener(this, 5));

    }

    /**
     * Callers pass the chosen button followed by the other three, so exactly one ends up green.
     * For example, highlightAmount(option2, option1, option3, option4, "50") greens option2,
     * resets the rest and puts "50" in the amount field.
     */
    public final void highlightAmount(AppCompatButton selectedButton, AppCompatButton otherButton1,
                                 AppCompatButton otherButton2, AppCompatButton otherButton3, String amount) {

        selectedButton.setBackgroundResource(R.drawable.corner_green);

        otherButton1.setBackgroundResource(R.drawable.corner_default);
        otherButton2.setBackgroundResource(R.drawable.corner_default);
        otherButton3.setBackgroundResource(R.drawable.corner_default);

        // Setting the text replaces anything typed, so the last preset tapped decides the amount.
        amountInput.setText(amount);
    }

}
