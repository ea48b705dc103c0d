/*
 * Drives the sign-up screens in Robolectric against the test backend. The happy path goes name,
 * then country and phone (checked for availability as typed), account type, a camera selfie,
 * password and PIN, and a confirmation sheet with an agree box. It ends with the ShowActivity
 * intent, a stored token and a working login. The other tests break one step each: missing input
 * on the register screen, each password or PIN rule, and a server refusal after the sheet. Each
 * screen is opened from the intent the previous one started. freshPhone feeds numbers no account
 * has yet, and RecoveryTest uses it as well.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.braderex.topup.auth.PinInputActivity;
import com.braderex.topup.auth.RegisterActivity;
import com.braderex.topup.auth.SelfieActivity;
import com.braderex.topup.auth.ShowActivity;
import com.braderex.topup.extras.RegistrationConfirmationBottomSheet;
import com.braderex.topup.extras.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Sign-up: name, country and phone, account type, selfie, password and PIN, confirmation, ShowActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Seeded from the clock so separate runs do not start from the same number; the AtomicInteger
     * hands out a distinct value on each call within a run.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** A phone number no account has yet. */
    static String freshPhone() {
        // Eleven digits: "0181" plus the counter zero-padded to seven. For example, a counter of
        // 42 gives "01810000042". The modulo keeps the suffix at seven digits, and numbers repeat
        // only after ten million calls.
        return String.format("0181%07d", SEQ.incrementAndGet() % 10000000);
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        // the chimes are tiny WAV files; Robolectric's player needs to be told their length
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The text of the most recent toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the number and waits for the "already taken" check to answer. */
    private static void typePhone(RegisterActivity register, String phone, boolean expectTaken) {
        // Both halves must agree before the wait ends. A taken number means the button is disabled
        // and the field has an error; a free number means the button is enabled and there is no
        // error.
        register.phoneInput.setText(phone);
        waitFor(() -> register.registerButton.isEnabled() != expectTaken && (register.phoneInput.getError() != null) == expectTaken);
    }

    @Test
    public void signUpThroughEveryStepOpensShowActivity() throws Exception {
        String phone = freshPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.nameInput.setText("Rafi Ahmed");
        // The name step plays a chime, then shows the phone step only after a delay, hence the
        // wait.
        register.findViewById(R.id.nameNextButton).performClick();
        assertTrue(register.mediaPlayer.isPlaying());
        waitFor(() -> register.phoneLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, register.nameLayout.getVisibility());

        // Choosing BD is what makes the country extra read "Bangladesh" below.
        register.countryCodePicker.setCountryForNameCode("BD");
        typePhone(register, phone, false);
        register.registerButton.performClick();
        waitFor(() -> register.typeLayout.getVisibility() == View.VISIBLE);
        // The user option supplies the "user" type extra; without a choice, continue only toasts
        // (see the refusal test).
        register.userOption.performClick();
        register.findViewById(R.id.continueButton).performClick();
        Intent toSelfie = waitForStarted();
        // The register screen finishes when it hands over to the selfie screen.
        assertTrue(register.isFinishing());
        assertEquals("Rafi Ahmed", toSelfie.getStringExtra("name"));
        assertEquals("Bangladesh", toSelfie.getStringExtra("country"));
        assertEquals(phone, toSelfie.getStringExtra("phone"));
        assertEquals("user", toSelfie.getStringExtra("type"));

        // the selfie: camera permission (granted, so Dexter answers at once), "Take Photo", the camera's thumbnail
        SelfieActivity selfie = open(SelfieActivity.class, toSelfie);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        selfie.captureButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The capture choices come up as an androidx AlertDialog; row 0 is the "Take Photo" entry
        // named above.
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0);
        Intent camera = TestSupport.nextStarted();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Stands in for the camera's reply: a 120x160 bitmap in the "data" extra, the thumbnail
        // shape the IMAGE_CAPTURE action returns.
        shadowOf(selfie).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, selfie.selfiePreview.getVisibility());
        // The selfie field is filled in the background, and submit is enabled only once it is set.
        waitFor(() -> selfie.selfie != null && selfie.submitButton.isEnabled());
        selfie.submitButton.performClick();

        PinInputActivity pinStep = open(PinInputActivity.class, waitForStarted());
        // The PIN step must receive the very selfie string the selfie screen produced.
        assertEquals(selfie.selfie, pinStep.selfie);
        fillPinStep(pinStep, "secret99", "secret99", "246810", "246810");
        pinStep.findViewById(R.id.submitButton).performClick();
        Dialog sheet = sheetOf(pinStep);
        Button proceed = sheet.findViewById(R.id.proceedButton);
        CheckBox agree = sheet.findViewById(R.id.agree_checkbox);
        // The proceed button follows the agree box both ways, checked on, off and on again, before
        // it is pressed.
        assertFalse(proceed.isEnabled());
        agree.setChecked(true);
        assertTrue(proceed.isEnabled());
        agree.setChecked(false);
        assertFalse(proceed.isEnabled());
        agree.setChecked(true);
        proceed.performClick();

        Intent show = waitForStarted();
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertTrue(pinStep.isFinishing());
        assertEquals("Registration successful.", toast());
        // A successful registration stores a non-empty auth token on the device.
        assertFalse(new SharedPreferenceManager(pinStep).getAuthToken().isEmpty());
        // the account exists with the chosen password
        JSONObject login = TestSupport.post("api/login", new JSONObject().put("phone", phone).put("password", "secret99"));
        assertTrue(login.getBoolean("status"));
    }

    @Test
    public void registerStepsRefuseMissingOrTakenInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty name is flagged on the field, no chime player is created and the phone step
        // stays hidden.
        register.findViewById(R.id.nameNextButton).performClick();
        assertNotNull(register.nameInput.getError());
        assertNull(register.mediaPlayer);
        assertEquals(View.GONE, register.phoneLayout.getVisibility());

        register.nameInput.setText("Rafi Ahmed");
        register.findViewById(R.id.nameNextButton).performClick();
        waitFor(() -> register.phoneLayout.getVisibility() == View.VISIBLE);
        // Without a country chosen, register only toasts and leaves the phone field of the
        // activity null.
        register.registerButton.performClick();
        assertEquals("\u0986\u09aa\u09a8\u09be\u09b0 \u09a6\u09c7\u09b6 \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8", toast());
        assertNull(register.phone);

        // the server reports the demo number taken: the field is flagged and the button disabled
        register.countryCodePicker.setCountryForNameCode("BD");
        // TestSupport.PHONE is the demo account's number, so the availability check must report it
        // taken.
        typePhone(register, TestSupport.PHONE, true);
        assertEquals("This phone number is already registered.", register.phoneInput.getError().toString());
        // A fresh number must clear the error and enable the button again.
        typePhone(register, freshPhone(), false);

        register.registerButton.performClick();
        waitFor(() -> register.typeLayout.getVisibility() == View.VISIBLE);
        // Continue with no account type chosen gives a toast and starts nothing.
        register.findViewById(R.id.continueButton).performClick();
        assertEquals("\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u099f\u09be\u0987\u09aa \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c1\u09a8", toast());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void pinStepRefusesEachRuleInTurn() {
        PinInputActivity pinStep = Robolectric.buildActivity(PinInputActivity.class, new Intent()
                .putExtra("name", "Rafi").putExtra("country", "Bangladesh").putExtra("phone", freshPhone())
                .putExtra("type", "user").putExtra("selfie", "AAAA")).setup().get();
        View submit = pinStep.findViewById(R.id.submitButton);
        // each case breaks one rule; the field it names is flagged and no sheet opens
        Object[][] cases = {
                {"12345", "12345", "123456", "123456", pinStep.passwordInput},
                {"secret99", "secret98", "123456", "123456", pinStep.confirmPasswordInput},
                {"secret99", "secret99", "12345", "12345", pinStep.pinInput},
                {"secret99", "secret99", "123456", "123457", pinStep.confirmPinInput},
        };
        for (Object[] c : cases) {
            for (EditText field : new EditText[] {pinStep.passwordInput, pinStep.confirmPasswordInput, pinStep.pinInput, pinStep.confirmPinInput}) {
                // Errors are cleared first so an error left by the previous case cannot satisfy
                // this case's check.
                field.setError(null);
            }
            fillPinStep(pinStep, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            submit.performClick();
            // Runs the work posted to the main thread, so any sheet the click would open is
            // already added when the fragments are counted.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNotNull(((EditText) c[4]).getError());
            // An empty fragment list means the confirmation sheet was never added.
            assertTrue(pinStep.getSupportFragmentManager().getFragments().isEmpty());
        }
    }

    @Test
    public void registrationRefusedByTheServerShowsItsErrors() {
        // the number was taken after the check: the server's field error is shown, nothing is stored
        PinInputActivity pinStep = Robolectric.buildActivity(PinInputActivity.class, new Intent()
                .putExtra("name", "Rafi").putExtra("country", "Bangladesh").putExtra("phone", TestSupport.PHONE)
                .putExtra("type", "user").putExtra("selfie", "AAAA")).setup().get();
        fillPinStep(pinStep, "secret99", "secret99", "246810", "246810");
        pinStep.findViewById(R.id.submitButton).performClick();
        Dialog sheet = sheetOf(pinStep);
        ((CheckBox) sheet.findViewById(R.id.agree_checkbox)).setChecked(true);
        sheet.findViewById(R.id.proceedButton).performClick();
        waitFor(() -> "The phone has already been taken.".equals(toast()));
        assertFalse(pinStep.loadingDialog.isShowing());
        // After the refusal no token is stored and no screen is started.
        assertTrue(new SharedPreferenceManager(pinStep).getAuthToken().isEmpty());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void showActivityPlaysTheSupportVideoInAPopup() {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        // The video URL arrives from the backend; the wait ends once it is set and the progress
        // dialog has closed.
        waitFor(() -> show.videoUrl != null && !show.progressDialog.isShowing());
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", show.videoUrl);

        show.videoTitle.performClick();
        assertTrue(show.youtubePlayer.popupWindow.isShowing());
        // While the popup is open the title is disabled; closing the popup enables it again.
        assertFalse(show.videoTitle.isEnabled());
        show.youtubePlayer.popupWindow.getContentView().findViewById(R.id.closeButton).performClick();
        assertFalse(show.youtubePlayer.popupWindow.isShowing());
        assertTrue(show.videoTitle.isEnabled());
    }

    /**
     * Fills the four fields in order: password, confirm password, PIN, confirm PIN.
     */
    private static void fillPinStep(PinInputActivity pinStep, String password, String confirmPassword, String pin, String confirmPin) {
        pinStep.passwordInput.setText(password);
        pinStep.confirmPasswordInput.setText(confirmPassword);
        pinStep.pinInput.setText(pin);
        pinStep.confirmPinInput.setText(confirmPin);
    }

    /** The confirmation sheet the PIN step opened, once it shows. */
    private static Dialog sheetOf(PinInputActivity pinStep) {
        RegistrationConfirmationBottomSheet[] sheet = new RegistrationConfirmationBottomSheet[1];
        waitFor(() -> {
            for (Object f : pinStep.getSupportFragmentManager().getFragments()) {
                if (f instanceof RegistrationConfirmationBottomSheet) {
                    sheet[0] = (RegistrationConfirmationBottomSheet) f;
                }
            }
            return sheet[0] != null && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing();
        });
        return sheet[0].getDialog();
    }
}
