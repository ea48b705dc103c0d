package com.braderex.topup.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.braderex.topup.R;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.utils.Base;

/**
 * The 4-digit OTP sent by ForgotActivity, one digit per box. A typed digit moves on to the next
 * box and backspace in an empty box moves back.
 */
public class VerifyActivity extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    private native String verifyOtp();

    public EditText otpInput1, otpInput2, otpInput3, otpInput4;
    /** The four digits once every box holds one; null otherwise. */
    public String otp;
    /** The phone number from the "number" extra. */
    public String phone;
    public Loading messageDialog;
    public String verifyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_verify);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(1));

        // Same three-part rule as the other native strings; otherwise verifyUrl stays null.
        String[] parts = verifyOtp().split(":");
        if (parts.length == 3) {
            verifyUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        phone = getIntent().getStringExtra("number");
        messageDialog = new Loading(this);

        otpInput1 = findViewById(R.id.otpInput1);
        otpInput2 = findViewById(R.id.otpInput2);
        otpInput3 = findViewById(R.id.otpInput3);
        otpInput4 = findViewById(R.id.otpInput4);

        // Each watcher knows only the box after it. The last box has none, so filling it keeps the
        // focus there.
        otpInput1.addTextChangedListener(new OtpWatcher(this, otpInput2));
        otpInput2.addTextChangedListener(new OtpWatcher(this, otpInput3));
        otpInput3.addTextChangedListener(new OtpWatcher(this, otpInput4));
        otpInput4.addTextChangedListener(new OtpWatcher(this, null));
        // The first box has no backspace listener because there is no box before it.
        otpInput2.setOnKeyListener(new BackspaceFocusListener(otpInput2, otpInput1));
        otpInput3.setOnKeyListener(new BackspaceFocusListener(otpInput3, otpInput2));
        otpInput4.setOnKeyListener(new BackspaceFocusListener(otpInput4, otpInput3));

        findViewById(R.id.backButton).setOnClickListener(new VerifyClickListener(this, 0));
        // Kind 1 is the verify button; at that point otp is null unless all four boxes are filled.
        findViewById(R.id.verifyButton).setOnClickListener(new VerifyClickListener(this, 1));
    }

    /** Joins the boxes into otp when all four are filled; null while any is empty. */
    public final void updateOtp() {
        // Only the joined length is checked. It equals "all four filled" only while each box holds
        // at most one character.
        String code = otpInput1.getText().toString() + otpInput2.getText() + otpInput3.getText() + otpInput4.getText();
        otp = code.length() == 4 ? code : null;
    }

    /** After each change: recompute otp, and a filled box hands the focus to the next one. */
    public static class OtpWatcher implements TextWatcher {
        public final VerifyActivity activity;
        public final EditText next;

        public OtpWatcher(VerifyActivity activity, EditText next) {
            this.activity = activity;
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.updateOtp();
            // Only a box holding exactly one character passes the focus on; clearing a box does
            // not move it.
            if (s.length() == 1 && next != null) {
                next.requestFocus();
            }
        }
    }
}
