/*
 * Tests the signed-in session against the local backend: logout, an expired token, currency rates,
 * push-token upload and the WhatsApp link. Each test either signs in through TestSupport or writes
 * a token straight into the app's preferences, drives one activity's views, and then pumps the
 * main looper until a toast, dialog, started intent or backend record appears. storedToken checks
 * the session from the app's side, and statusWith checks it from the server's side.
 * assertLoginOpens is the shared check for the jump back to login.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.braderex.topup.auth.CurrencyWithLoginRegActivity;
import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.auth.PInActivity;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.model.CurrencyItem;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** Session jobs: logout, an expired session, currency rates, the push token, WhatsApp support. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        // Touching TestSupport runs its static initializer, so the backend is listening before any
        // activity sends a request.
        TestSupport.backend();
    }

    private static String storedToken() {
        // Reads through the app's own preference wrapper, so the test sees what the app would
        // read; after a logout the tests expect an empty string here.
        return new SharedPreferenceManager(RuntimeEnvironment.getApplication()).getAuthToken();
    }

    /** The HTTP status the backend gives this token on a signed-in request. */
    private static int statusWith(String token) throws Exception {
        // Goes to the backend directly, not through the app, so the status shows whether the
        // server itself still accepts the token; getResponseCode returns a 4xx code instead of
        // throwing.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.PORT + "/api/user/data").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c.getResponseCode();
    }

    private static void assertLoginOpens() {
        Intent intent = waitForStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Exact equality, so any extra flag fails; NEW_TASK together with CLEAR_TASK empties the
        // back stack, and Back cannot return to a signed-in screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void logoutFromThePinScreenDropsTheSession() throws Exception {
        String token = TestSupport.signIn();
        PInActivity pin = Robolectric.buildActivity(PInActivity.class).setup().get();
        // a logout the server refuses closes the progress dialog and keeps the session
        String logoutUrl = pin.logoutUrl;
        // A local server that answers every path with 200 and status false, so the app gets a
        // well-formed refusal rather than a network error.
        pin.logoutUrl = TestSupport.answering("{\"status\":false}");
        pin.logoutText.performClick();
        waitFor(() -> "Logout Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pin.progressDialog.isShowing());
        // The refused logout must leave the saved token untouched.
        assertEquals(token, storedToken());
        pin.logoutUrl = logoutUrl;
        // The second click goes to the real backend, which accepts the logout.
        pin.logoutText.performClick();
        assertLoginOpens();
        assertTrue(pin.isFinishing());
        assertEquals("", storedToken());
        // A 401 proves the server revoked the token, not only that the app forgot it.
        assertEquals(401, statusWith(token));
    }

    @Test
    public void expiredSessionDialogLeadsToLogin() {
        // Uses the same key that TestSupport.signIn writes; commit is synchronous, so the token is
        // in place before the activity reads it.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).editor.putString("auth_token", "expired-token").commit();
        PInActivity pin = Robolectric.buildActivity(PInActivity.class).setup().get();
        pin.pinInput.setText(TestSupport.PIN);
        // Verifying the PIN is the request that carries the unknown token, and its 401 is what
        // opens the session dialog.
        pin.verifyButton.performClick();
        waitFor(() -> pin.sessionDialog.isShowing());
        assertEquals("Your session has expired. Please log in again.", pin.sessionDialog.sessionView.getText().toString());
        // The second line shows the server's own message text as returned.
        assertEquals("Unauthenticated.", pin.sessionDialog.messageView.getText().toString());

        // OK must clear the token, start login and finish the PIN screen, all without further
        // waiting.
        pin.sessionDialog.okButton.performClick();
        assertLoginOpens();
        assertEquals("", storedToken());
        assertFalse(pin.sessionDialog.isShowing());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void currencyRatesSelectTheUsersCurrencyAndTaka() throws Exception {
        // The account's country decides which currency the rates screen preselects as the source;
        // the target is always expected to be taka.
        String phone = RecoveryTest.newAccount("Saudi Arabia", "secret12");
        TestSupport.signIn(phone, "secret12");
        CurrencyWithLoginRegActivity rates = Robolectric.buildActivity(CurrencyWithLoginRegActivity.class).setup().get();
        // The spinners fill only after the rates reply arrives, so the counts are checked after
        // this wait.
        waitFor(() -> rates.fromSpinner.getCount() > 0);
        assertEquals(8, rates.fromSpinner.getCount());
        assertEquals(8, rates.toSpinner.getCount());
        assertEquals("SAR", ((CurrencyItem) rates.fromSpinner.getSelectedItem()).code);
        assertEquals("BDT", ((CurrencyItem) rates.toSpinner.getSelectedItem()).code);
        rates.amountInput.setText("10");
        // Checked right after setText with no waiting, so the result comes from the rates already
        // loaded; 10 × 32 = 320, shown with two decimals.
        assertEquals("320.00 BDT", rates.resultText.getText().toString());
    }

    @Test
    public void mainScreenSendsThePushToken() throws Exception {
        String phone = RecoveryTest.newAccount("Bangladesh", "secret12");
        TestSupport.signIn(phone, "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token the app would read; the wait passes only once the backend holds this same
        // token for the phone and the loading dialog has closed.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor(() -> token.equals(TestSupport.BACKEND.fcmTokenOf(phone)) && !main.loadingDialog.isShowing());
    }

    @Test
    public void loginWhatsAppLinkOpensWhatsApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click listener is attached asynchronously, so a click made earlier would do nothing.
        waitFor(() -> login.whatsappSupport.hasOnClickListeners());
        login.whatsappSupport.performClick();
        // nextStarted instead of waitForStarted, because the click starts the intent
        // synchronously.
        Intent intent = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=8801700000099", intent.getDataString());
    }
}
