/*
 * Drives the account screens of the app under Robolectric against a local HTTP backend reached
 * through TestSupport, mostly with a freshly registered user per test, so history, profile edits,
 * PIN and password changes and logout do not disturb one another. Registration and sign-in leave
 * the token in the app's shared preferences, and call reads that same token, so direct backend
 * checks and the screens act as one user. Screens are reached either by clicking real entry views
 * of MainActivity and catching the started intent, or by building the activity directly.
 * Assertions wait for the asynchronous replies before reading views, lists or dialogs.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.PASSWORD;
import static com.braderex.topup.TestSupport.PIN;
import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.auth.PInActivity;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.screens.History;
import com.braderex.topup.screens.MobileBanking;
import com.braderex.topup.screens.NotificationActivity;
import com.braderex.topup.screens.Profile;
import com.github.vipulasri.timelineview.TimelineView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** History, profile (update, photo, PIN, password, logout), notifications and the home lists. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Text the session dialog shows when the backend refuses a token; both the history test and
     * the logout test compare against it.
     */
    private static final String EXPIRED = "Your session has expired. Please log in again.";
    /** A 1x1 PNG, the selfie every fresh user registers with (it becomes the avatar). */
    private static final String SELFIE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    /**
     * Counter added to the clock when making phone numbers, so two users made in the same
     * millisecond of one run still get different numbers.
     */
    private static int users;

    /** Registers a fresh user (password and PIN as the demo user's) and stores its token; returns the phone. */
    private static String newUser(String name) throws Exception {
        // Keeps the last eight digits of ten times the clock plus the counter, zero-padded after
        // 016: with clock 1700000000123 and counter 0, 17000000001230 mod 100000000 is 1230,
        // giving 01600001230, an eleven-digit number.
        String phone = String.format("016%08d", (System.currentTimeMillis() * 10 + users++) % 100000000);
        // Registers with the shared PASSWORD and PIN from TestSupport, so later steps can sign in,
        // confirm and change them using known values.
        TestSupport.post("api/register", new JSONObject().put("name", name).put("country", "Bangladesh").put("phone", phone)
                .put("type", "user").put("password", PASSWORD).put("pin", PIN).put("selfie", SELFIE));
        // Signing in after registration is what stores the new user's token for call and for every
        // screen built afterwards.
        TestSupport.signIn(phone, PASSWORD);
        return phone;
    }

    /** GET (body null) or POST to the backend with the stored token. */
    private static JSONObject call(String path, JSONObject body) throws Exception {
        // Each call opens a new connection to the backend port; with no body the request stays a
        // plain GET.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.PORT + "/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token());
        if (body != null) {
            // Turning on output makes HttpURLConnection send a POST, with the JSON body written as
            // UTF-8 bytes.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as JSON; a non-2xx status makes getInputStream throw, so a refused
        // call fails the test instead of returning an error body.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String token() {
        // Reads through a fresh SharedPreferenceManager each time, so it sees whatever the screens
        // or storeToken wrote last.
        return new SharedPreferenceManager(RuntimeEnvironment.getApplication()).getAuthToken();
    }

    private static void storeToken(String token) {
        // Overwrites the auth_token preference directly; commit writes synchronously, so the next
        // screen or call reads the new value at once.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).editor.putString("auth_token", token).commit();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the started intent targets the expected class, then runs the activity
        // through create, start and resume with that intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Null until the RecyclerView has laid out and bound a row at that adapter position, which
        // is why the tests wait on it before reading rows.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static MainActivity main() {
        // A new MainActivity each time, brought to the resumed state so its bottom bar and Home
        // entries can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void historyFromTheBottomBarShowsTheTransactionsWithStatusColoursAndAnExpiredSession() throws Exception {
        newUser("History User");
        // two card add-money requests: the first stays pending, the back office approves the second
        JSONObject card = new JSONObject().put("type", "visa").put("country", "Bangladesh");
        // The first body is a copy of card, so putting amount 100 into it leaves card itself free
        // to take amount 200 for the second request.
        call("api/add-money/card", new JSONObject(card.toString()).put("amount", "100"));
        // The id from the second reply's data object is what gets approved, so the 200 request
        // turns to success while the 100 request stays pending.
        int approved = call("api/add-money/card", card.put("amount", "200")).getJSONObject("data").getInt("id");
        assertTrue(TestSupport.BACKEND.approve(approved));

        main().findViewById(R.id.nav_history).performClick();
        Intent intent = waitForStarted();
        assertEquals(History.class.getName(), intent.getComponent().getClassName());
        ActivityController<History> controller = Robolectric.buildActivity(History.class, intent).setup();
        History history = controller.get();
        // Waits for both rows to be bound and the loading dialog to close, so the list reflects
        // the finished fetch.
        waitFor(() -> row(history.historyList, 1) != null && !history.loading.isShowing());
        assertEquals(2, history.historyAdapter.getItemCount());
        // Row 0 holds the approved 200 request, so the list shows the newest transaction first.
        View newest = row(history.historyList, 0);
        assertEquals("Card Add Money", text(newest, R.id.recipientText));
        assertEquals("200.00 BDT", text(newest, R.id.amountText));
        assertEquals("success", text(newest, R.id.statusText));
        // A success status is drawn green; the pending row below is checked for orange.
        assertEquals(color(R.color.green), ((TextView) newest.findViewById(R.id.statusText)).getCurrentTextColor());
        // one "key: value" line per detail, in the HashMap's order
        assertEquals(java.util.Set.of("Card: visa", "Country: Bangladesh"), java.util.Set.of(text(newest, R.id.details).split("\n")));
        assertFalse(text(newest, R.id.dateText).isEmpty());
        View pending = row(history.historyList, 1);
        assertEquals("100.00 BDT", text(pending, R.id.amountText));
        assertEquals(color(R.color.orange), ((TextView) pending.findViewById(R.id.statusText)).getCurrentTextColor());

        // back on the screen with a session the backend does not know: the session dialog
        storeToken("expired-token");
        // Pausing and resuming the same History makes it fetch again, now with a token the backend
        // does not know.
        controller.pause().resume();
        waitFor(() -> history.responseMsg.isShowing());
        assertEquals(EXPIRED, history.responseMsg.sessionView.getText().toString());
    }

    @Test
    public void profileLoadsAndUpdatesNameAndPhotoFromCameraOrGallery() throws Exception {
        String phone = newUser("Profile User");
        main().findViewById(R.id.nav_profile).performClick();
        Profile profile = open(Profile.class, waitForStarted());
        // The profile reply fills the phone field and puts the name in emailInput; the avatar
        // turns into a bitmap once the registered selfie has loaded.
        waitFor(() -> phone.equals(profile.phoneInput.getText().toString()) && !profile.loadingDialog.isShowing());
        assertEquals("Profile User", profile.emailInput.getText().toString());
        waitFor(() -> profile.avatarView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // An empty name is refused on its own field before any request, which the closed loading
        // dialog confirms.
        profile.emailInput.setText("");
        profile.saveButton.performClick();
        assertNotNull(profile.emailInput.getError());
        assertFalse(profile.loadingDialog.isShowing());
        // another account's phone: the server's refusal on the phone field
        profile.emailInput.setText("Renamed User");
        // TestSupport.PHONE is the phone of the default signed-in account, so the save reaches the
        // backend and comes back refused.
        profile.phoneInput.setText(TestSupport.PHONE);
        profile.saveButton.performClick();
        waitFor(() -> profile.phoneInput.getError() != null);
        assertEquals("The phone has already been taken.", profile.phoneInput.getError().toString());
        assertFalse(profile.loadingDialog.isShowing());

        // the avatar offers camera (101) and gallery (102)
        ShadowActivity shadow = shadowOf(profile);
        // Clicking the avatar opens a chooser dialog; item 1 starts the gallery pick.
        profile.avatarView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(102, gallery.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A 30 by 20 PNG is registered with the shadow content resolver under the picked URI, so
        // the screen can open and decode it when the result arrives.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as data, answering the request made with code 102.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> profile.encodedImage != null);
        // Kept so the test can tell when the camera photo replaces the gallery image.
        String fromGallery = profile.encodedImage;

        profile.avatarView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(101, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The camera result carries a 64 by 48 bitmap in the data extra rather than a URI.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> !fromGallery.equals(profile.encodedImage));

        // The user's own phone goes back into the field so the save is no longer refused for a
        // taken number.
        profile.phoneInput.setText(phone);
        profile.saveButton.performClick();
        waitFor(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the profile straight from the backend to confirm the rename and that the uploaded
        // photo is stored under a media upload path.
        JSONObject stored = call("api/profile", null).getJSONObject("data");
        assertEquals("Renamed User", stored.getString("name"));
        assertTrue(stored.getString("profile").contains("/media/upload/"));
        waitFor(() -> !profile.loadingDialog.isShowing());
    }

    /**
     * Sets the three boxes of a change form in one step, always in old, new, confirm order.
     */
    private static void fill(EditText old, String oldValue, EditText next, String nextValue, EditText confirm, String confirmValue) {
        old.setText(oldValue);
        next.setText(nextValue);
        confirm.setText(confirmValue);
    }

    @Test
    public void changePinChecksEachBoxShowsTheServerRefusalAndTheNextPinCheckUsesTheNewPin() throws Exception {
        newUser("Pin User");
        // Built directly instead of through the bottom bar; waiting on the dialog lets the profile
        // load finish before the form is used.
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        waitFor(() -> !profile.loadingDialog.isShowing());
        // The PIN form is driven through newPasswordInput, confirmPasswordInput and
        // oldPasswordInput, taken as old, new and confirm in that order, and submitted with
        // changePasswordButton.
        EditText old = profile.newPasswordInput, next = profile.confirmPasswordInput, confirm = profile.oldPasswordInput;
        // Three local refusals, each on its own box: an empty old value, a five-digit new PIN, and
        // a confirmation that differs in the last digit; none opens the loading dialog.
        fill(old, "", next, "654321", confirm, "654321");
        profile.changePasswordButton.performClick();
        assertNotNull(old.getError());
        fill(old, PIN, next, "65432", confirm, "65432");
        profile.changePasswordButton.performClick();
        assertNotNull(next.getError());
        fill(old, PIN, next, "654321", confirm, "654320");
        profile.changePasswordButton.performClick();
        assertNotNull(confirm.getError());
        assertFalse(profile.loadingDialog.isShowing());

        // A well-formed but wrong old PIN passes the local checks, so the refusal comes from the
        // backend and lands on the old box.
        fill(old, "000000", next, "654321", confirm, "654321");
        profile.changePasswordButton.performClick();
        waitFor(() -> old.getError() != null && old.getError().toString().equals("The old PIN is incorrect."));

        fill(old, PIN, next, "654321", confirm, "654321");
        profile.changePasswordButton.performClick();
        waitFor(() -> "Your PIN has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        // On success all three boxes are cleared, so their joined text is empty.
        assertEquals("", old.getText().toString() + next.getText() + confirm.getText());
        waitFor(() -> !profile.loadingDialog.isShowing());

        // A new PIN screen checks against the backend: the old PIN is now refused and 654321 opens
        // MainActivity.
        PInActivity pin = Robolectric.buildActivity(PInActivity.class).setup().get();
        pin.pinInput.setText(PIN);
        pin.verifyButton.performClick();
        waitFor(() -> pin.pinInput.getError() != null);
        pin.pinInput.setText("654321");
        pin.verifyButton.performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksEachBoxShowsTheServerRefusalAndTheNextLoginUsesTheNewPassword() throws Exception {
        String phone = newUser("Password User");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        waitFor(() -> !profile.loadingDialog.isShowing());
        // newPinInput, confirmPinInput and oldPinInput serve as old, new and confirm password
        // here, submitted with changePinButton.
        EditText old = profile.newPinInput, next = profile.confirmPinInput, confirm = profile.oldPinInput;
        fill(old, "", next, "newsecret", confirm, "newsecret");
        profile.changePinButton.performClick();
        assertNotNull(old.getError());
        // "short" has five characters and is refused on the new box before any request.
        fill(old, PASSWORD, next, "short", confirm, "short");
        profile.changePinButton.performClick();
        assertNotNull(next.getError());
        // Differs from newsecret only at its end, so the refusal comes from the match check on the
        // confirm box.
        fill(old, PASSWORD, next, "newsecret", confirm, "newsecreT!");
        profile.changePinButton.performClick();
        assertNotNull(confirm.getError());
        assertFalse(profile.loadingDialog.isShowing());

        // A wrong old password passes the local checks and is refused by the backend on the old
        // box.
        fill(old, "wrong-password", next, "newsecret", confirm, "newsecret");
        profile.changePinButton.performClick();
        waitFor(() -> old.getError() != null && old.getError().toString().equals("The old password is incorrect."));

        fill(old, PASSWORD, next, "newsecret", confirm, "newsecret");
        profile.changePinButton.performClick();
        waitFor(() -> "Your password has been changed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", old.getText().toString() + next.getText() + confirm.getText());
        waitFor(() -> !profile.loadingDialog.isShowing());

        // A fresh login with the old password is refused on the password box, while newsecret goes
        // on to PInActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneInput.setText(phone);
        login.passwordInput.setText(PASSWORD);
        login.loginButton.performClick();
        waitFor(() -> login.passwordInput.getError() != null);
        login.passwordInput.setText("newsecret");
        login.loginButton.performClick();
        assertEquals(PInActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheTokenOpensLoginAndTheBackendRefusesTheOldSession() throws Exception {
        newUser("Logout User");
        // Kept so it can be put back after logout to test whether the backend still accepts it.
        String token = token();
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        waitFor(() -> !profile.loadingDialog.isShowing());
        profile.findViewById(R.id.logout).performClick();
        Intent login = waitForStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags, so the login screen starts a new task that replaces the whole
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(profile.isFinishing());
        // The stored token is emptied rather than left in place.
        assertEquals("", token());

        // Restoring the old token shows the backend ended that session: a new Profile gets the
        // session dialog.
        storeToken(token);
        Profile again = Robolectric.buildActivity(Profile.class).setup().get();
        waitFor(() -> again.responseMsg.isShowing());
        assertEquals(EXPIRED, again.responseMsg.sessionView.getText().toString());
    }

    @Test
    public void notificationsFromHomeShowTheTimeline() throws Exception {
        newUser("Note User");
        main().findViewById(R.id.notificationEntry).performClick();
        NotificationActivity notes = open(NotificationActivity.class, waitForStarted());
        // The expected count comes from the backend for the same user, so the list is checked
        // against whatever notifications registration produced.
        int count = call("api/notifications", null).getJSONArray("data").length();
        assertTrue(count >= 2);
        // Waiting for the last row ensures every row, row 0 included, is bound before it is read.
        waitFor(() -> row(notes.recyclerView, count - 1) != null && !notes.loading.isShowing());
        View first = row(notes.recyclerView, 0);
        assertEquals("Welcome", text(first, R.id.text_title));
        // The welcome message carries the name given at registration.
        assertEquals("Welcome to Braderex Topup, Note User.", text(first, R.id.text_message));
        assertFalse(text(first, R.id.text_timestamp).isEmpty());
        // the first node has no line above it, the last none below
        assertFalse(((TimelineView) first.findViewById(R.id.timeline)).n);
        assertFalse(((TimelineView) row(notes.recyclerView, count - 1).findViewById(R.id.timeline)).o);
    }

    @Test
    public void homeListsShowRatesWithTrendsAndFlagsAndALogoOpensItsMobileBanking() throws Exception {
        // Signs in with the default account; nothing here depends on a fresh user.
        TestSupport.signIn();
        MainActivity main = main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView rates = main.findViewById(R.id.exchangeList);
        // The expected rates come from the same endpoint Home reads, so the test follows whatever
        // the backend returns.
        JSONArray expected = call("api/exchange-rates", null).getJSONArray("data");
        waitFor(() -> home.rates.size() == expected.length() && row(rates, expected.length() - 1) != null);
        for (int i = 0; i < expected.length(); i++) {
            JSONObject rate = expected.getJSONObject(i);
            View row = row(rates, i);
            assertEquals(rate.getString("title"), text(row, R.id.title));
            assertEquals(rate.getString("subtitle"), text(row, R.id.subtitle));
            assertEquals(rate.getString("change"), text(row, R.id.amount));
            // A change starting with + counts as a rise, shown in green with the up arrow; any
            // other change is red with the down arrow.
            boolean up = rate.getString("change").startsWith("+");
            assertEquals(color(up ? R.color.green : R.color.red), ((TextView) row.findViewById(R.id.amount)).getCurrentTextColor());
            assertEquals(up ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down,
                    shadowOf(((ImageView) row.findViewById(R.id.trendIcon)).getDrawable()).getCreatedFromResId());
        }
        // Makes sure the data holds both a rise and a fall, so both colour and icon branches above
        // were exercised.
        assertTrue(expected.toString().contains("\"change\":\"+") && expected.toString().contains("\"change\":\"-"));
        // the flags are SVGs, drawn through Glide's SVG decoder
        ImageView flag = row(rates, 0).findViewById(R.id.icon);
        // Glide decodes the flag in the background, so the test waits until the decoded picture is
        // set on the view.
        waitFor(() -> flag.getDrawable() instanceof PictureDrawable);

        RecyclerView logos = main.findViewById(R.id.mobileBankingList);
        JSONArray services = call("api/mobile-banking/services", null).getJSONArray("data");
        waitFor(() -> row(logos, services.length() - 1) != null);
        assertNotNull(row(logos, 1).findViewById(R.id.icon_view));
        // Row 1 is clicked rather than row 0, and the intent is compared with service 1 to show
        // the clicked row's data is passed on.
        row(logos, 1).performClick();
        Intent opened = waitForStarted();
        assertEquals(MobileBanking.class.getName(), opened.getComponent().getClassName());
        assertEquals(services.getJSONObject(1).getString("logo"), opened.getStringExtra("logo"));
        MobileBanking banking = open(MobileBanking.class, opened);
        // MobileBanking loads its details behind a progress dialog; the bank name is read only
        // after bankName is set.
        waitFor(() -> !banking.progressDialog.isShowing() && banking.bankName != null);
        assertEquals(services.getJSONObject(1).getString("name"), banking.bankNameText.getText().toString());
    }
}
