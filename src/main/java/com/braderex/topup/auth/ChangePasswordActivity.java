/*
 * Sets a new password for the phone number passed as the "number" extra. onCreate builds the reset
 * URL from a native string and wires the back and submit buttons. submit checks the length and the
 * confirmation, then POSTs the phone and password. ResetListener handles both the reply and
 * network errors. On a true status it closes the dialog, shows the server message and restarts at
 * LoginActivity with a cleared task. On a false status, an unreadable reply or a network error it
 * schedules DelayedActionRunnable kind 2 and leaves the screen open for another try.
 */
package com.braderex.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import com.braderex.topup.extras.Helper;
import com.braderex.topup.extras.Loading;
import com.braderex.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of password recovery: after the OTP was accepted, a new password for the phone from
 * the "number" extra. On success the login screen opens.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    static {
        // Loaded in the static initializer so the native resetPassword is bound before onCreate
        // calls it.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns the three colon-separated parts from which onCreate builds resetUrl.
     */
    private native String resetPassword();

    public EditText passwordInput, confirmPasswordInput;
    public Loading progressDialog;
    /**
     * Null when the extra is missing. JSONObject.put then leaves "phone" out of the body.
     */
    public String phone;
    public String resetUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        Window window = getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
        setContentView(R.layout.activity_change_password);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new MultiCallbackAdapter(2));

        // Same three-part rule as the other native strings; otherwise resetUrl stays null.
        String[] parts = resetPassword().split(":");
        if (parts.length == 3) {
            resetUrl = Base.decrypt(parts[0], parts[1]) + parts[2];
        }

        phone = getIntent().getStringExtra("number");
        progressDialog = new Loading(this);
        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);

        // Back only closes this screen; no request is made.
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.submitButton).setOnClickListener(v -> submit());
    }

    /** At least 6 characters, entered the same twice; then the new password goes to resetUrl. */
    public final void submit() {
        // Both values are trimmed before the checks and before sending: "  abc12 " becomes
        // "abc12", five characters, and is refused.
        String password = passwordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (password.length() < 6) {
            passwordInput.setError("Minimum password is 6 characters");
            passwordInput.requestFocus();
            return;
        }
        // The trimmed forms are compared, so surrounding spaces alone never cause a mismatch.
        if (!confirmPassword.equals(password)) {
            confirmPasswordInput.setError("Passwords do not match");
            confirmPasswordInput.requestFocus();
            return;
        }
        Helper.hideKeyboard(this);
        progressDialog.show();
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
            body.put("password", password);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        ResetListener listener = new ResetListener(this);
        // One ResetListener is passed as both the success and the error listener.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, resetUrl, body, listener, listener));
    }

    /** The reset reply: status with data.success or data.error. Every way the dialog closes. */
    public static class ResetListener implements Response.Listener<JSONObject>, Response.ErrorListener {
        public final ChangePasswordActivity activity;

        public ResetListener(ChangePasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            ChangePasswordActivity activity = this.activity;
            try {
                // data is read before status, so a reply without a data object goes to the catch
                // even when status is true.
                JSONObject data = response.getJSONObject("data");
                if (response.getBoolean("status")) {
                    // Closed at once: the screen finishes before a delayed dismiss could run.
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, data.getString("success"), Toast.LENGTH_LONG).show();
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login
                    // screen cannot return to the recovery screens.
                    activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    activity.finish();
                } else {
                    // On a refusal, DelayedActionRunnable kind 2 is scheduled 100 ms later, and
                    // the server's error is shown both on the password field and as a toast.
                    new Handler().postDelayed(new DelayedActionRunnable(2, activity), 100L);
                    String error = data.getString("error");
                    activity.passwordInput.setError(error);
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that cannot be read takes the same delayed path as a refusal, with a
                // generic message.
                new Handler().postDelayed(new DelayedActionRunnable(2, activity), 100L);
                Log.e("@@@", "JSON Parsing Error: " + e.getMessage());
                Toast.makeText(activity, "An error occurred while processing the response.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network failures also schedule kind 2 after 100 ms and keep the screen open so the
            // user can retry.
            new Handler().postDelayed(new DelayedActionRunnable(2, activity), 100L);
            Log.e("@@@", "Network Error: " + error.toString());
            Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
