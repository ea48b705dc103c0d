/*
 * Runs the forgot-password flow in Robolectric against the test backend. A fresh account is
 * registered over HTTP, then the forgot screen requests an OTP. The verify screen takes the OTP
 * the backend holds for that phone, the change-password screen sets a new password, and login with
 * it must succeed. Each screen is built from the intent the previous one started, and that intent
 * is checked against the expected class first. The second test walks the same path through its
 * refusals: a leading zero, an unknown number, backspace between OTP boxes and a wrong OTP.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.braderex.topup.auth.ChangePasswordActivity;
import com.braderex.topup.auth.ForgotActivity;
import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.auth.PInActivity;
import com.braderex.topup.auth.VerifyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: the OTP request, the 4 OTP boxes, the new password, login with it. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    /**
     * Runs before each test, because both tests talk to the backend through TestSupport.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /**
     * The class-name check makes a flow that started the wrong screen fail here, with both names
     * in the message; setup() then drives the new activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Registers an account of its own at the backend, so a password change leaves the demo user alone. */
    static String newAccount(String country, String password) throws Exception {
        String phone = RegisterTest.freshPhone();
        // Every account gets the same PIN and a placeholder selfie string; only the phone and
        // password vary.
        JSONObject reply = TestSupport.post("api/register", new JSONObject().put("name", "Test User").put("country", country)
                .put("phone", phone).put("type", "user").put("password", password).put("pin", "135790").put("selfie", "AAAA"));
        // The whole reply is the failure message, so a refused registration shows the server's
        // reason.
        assertTrue(reply.toString(), reply.getJSONObject("data").has("token"));
        return phone;
    }

    /**
     * Puts one character in each box in order. The otp must have at least four characters, or
     * substring throws StringIndexOutOfBoundsException.
     */
    private static void typeOtp(VerifyActivity verify, String otp) {
        verify.otpInput1.setText(otp.substring(0, 1));
        verify.otpInput2.setText(otp.substring(1, 2));
        verify.otpInput3.setText(otp.substring(2, 3));
        verify.otpInput4.setText(otp.substring(3, 4));
    }

    /** The forgot screen sends the number; the app opens VerifyActivity for it. */
    private static VerifyActivity requestOtp(String typed) {
        // The number typed here must come back unchanged as the "number" extra of the verify
        // intent, and the success toast must already be showing.
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        forgot.phoneInput.setText(typed);
        forgot.submitButton.performClick();
        Intent toVerify = waitForStarted();
        assertEquals(typed, toVerify.getStringExtra("number"));
        assertEquals("An OTP has been sent to your phone.", ShadowToast.getTextOfLatestToast());
        return open(VerifyActivity.class, toVerify);
    }

    @Test
    public void forgottenPasswordIsResetWithTheOtp() throws Exception {
        String phone = newAccount("Bangladesh", "oldpass1");
        // substring(1) drops the leading 0, which the forgot screen refuses (see the second test).
        // For example, "01810000042" is typed as "1810000042", while the OTP below is looked up by
        // the full phone.
        VerifyActivity verify = requestOtp(phone.substring(1));
        typeOtp(verify, TestSupport.BACKEND.otpFor(phone));
        verify.findViewById(R.id.verifyButton).performClick();

        ChangePasswordActivity change = open(ChangePasswordActivity.class, waitForStarted());
        // Verify must finish once it opens the change-password screen.
        assertTrue(verify.isFinishing());
        change.passwordInput.setText("newpass1");
        change.confirmPasswordInput.setText("newpass1");
        change.findViewById(R.id.submitButton).performClick();

        // Change-password hands over to login, and signing in with the new password must reach the
        // PIN screen.
        LoginActivity login = open(LoginActivity.class, waitForStarted());
        login.phoneInput.setText(phone);
        login.passwordInput.setText("newpass1");
        login.loginButton.performClick();
        open(PInActivity.class, waitForStarted());
        // The old password must now be refused, checked straight at the API through its status
        // flag.
        assertFalse(TestSupport.post("api/login", new JSONObject().put("phone", phone).put("password", "oldpass1")).getBoolean("status"));
    }

    @Test
    public void recoveryRefusesAZeroPrefixAnUnknownNumberAndAWrongOtp() throws Exception {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        forgot.phoneInput.setText("01700000000");
        forgot.submitButton.performClick();
        // The zero-prefix check happens on the device: the field gets the error and the progress
        // dialog is not shown.
        assertEquals("Number cannot start with 0.", forgot.phoneInput.getError().toString());
        assertFalse(forgot.progressDialog.isShowing());

        // a number without an account: the server's error goes on the field, the button comes back
        forgot.phoneInput.setText("1999999999");
        forgot.submitButton.performClick();
        waitFor(() -> forgot.phoneInput.getError() != null
                && "No account is registered with this phone number.".equals(forgot.phoneInput.getError().toString()));
        // After the server refusal, the button must be usable again and no screen may have been
        // started.
        assertTrue(forgot.submitButton.isEnabled());
        assertNull(TestSupport.nextStarted());

        String phone = newAccount("Bangladesh", "oldpass1");
        VerifyActivity verify = requestOtp(phone.substring(1));
        // backspace in an empty box moves back to the previous one
        verify.otpInput1.setText("1");
        assertTrue(verify.otpInput2.isFocused());
        verify.otpInput2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(verify.otpInput1.isFocused());

        String otp = TestSupport.BACKEND.otpFor(phone);
        // Adds one and wraps, so the typed OTP always differs from the real one and keeps four
        // digits. For example, "0427" becomes "0428", and "9999" becomes 10000 % 10000 = 0, which
        // is "0000".
        typeOtp(verify, String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        verify.findViewById(R.id.verifyButton).performClick();
        waitFor(() -> "The OTP is incorrect.".equals(ShadowToast.getTextOfLatestToast()) && !verify.messageDialog.isShowing());
        assertNull(TestSupport.nextStarted());
        assertFalse(verify.isFinishing());
        // A wrong attempt must not use up the OTP: the backend still holds one for this phone.
        assertNotNull(TestSupport.BACKEND.otpFor(phone));
    }
}
