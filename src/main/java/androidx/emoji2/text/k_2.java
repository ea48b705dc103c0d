package androidx.emoji2.text;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.auth.AuthResponseListener;
import com.braderex.topup.auth.ChangePasswordActivity;
import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.auth.LoginErrorListener;
import com.braderex.topup.auth.VerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delayed steps of sign-in and password recovery (an app class, not part of emoji2).
 * Kind 3: a is the LoginActivity, b the phone, c the password; sends the login.
 * Kind 4: a is the VerifyActivity, b the server's success text, c the phone; the OTP was
 * accepted, so the new-password screen opens for that phone.
 */
public final class k_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public k_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                LoginActivity loginActivity = (LoginActivity) a;
                String phone = (String) b;
                JSONObject body = new JSONObject();
                try {
                    body.put("phone", phone);
                    body.put("password", c);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // AuthResponseListener kind 1 takes the reply, LoginErrorListener kind 1 a failure;
                // both dismiss the progress dialog.
                Volley.newRequestQueue(loginActivity).add(new JsonObjectRequest(1, loginActivity.loginUrl, body,
                        new AuthResponseListener(loginActivity, phone, 1), new LoginErrorListener(loginActivity, 1)));
                return;
            }
            default: {
                VerifyActivity verifyActivity = (VerifyActivity) a;
                Toast.makeText(verifyActivity, (String) b, Toast.LENGTH_SHORT).show();
                verifyActivity.startActivity(new Intent(verifyActivity, ChangePasswordActivity.class)
                        .putExtra("number", (String) c));
                verifyActivity.finish();
            }
        }
    }
}
