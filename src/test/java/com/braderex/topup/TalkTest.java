/*
 * Covers the talk screens against the local backend: agent chat, one-to-one messages, group chat,
 * the support cards and company documents. Each test signs in first, opens the main screen and
 * waits until the user's name loads, then reaches a screen by clicking its entry and building the
 * activity from the intent the click started. Messages the app sends are checked three ways: in
 * its list, at the backend via TestSupport.get, and by side in rows. send posts as a second
 * client, so the polling refresh can be seen to pick up outside messages. advance moves the
 * looper's clock to fire those timed refreshes without waiting in real time. The last test replays
 * an expired token on each screen.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.get;
import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.screens.AddBalanceActivity;
import com.braderex.topup.screens.ChatActivity;
import com.braderex.topup.screens.CompanyActivity;
import com.braderex.topup.screens.Complain;
import com.braderex.topup.screens.GroupActivity;
import com.braderex.topup.screens.MessageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Chat with an agent, messages, group chat, complaints/support links, company info. */
@RunWith(RobolectricTestRunner.class)
public class TalkTest {
    /**
     * The demo user's token, used for direct backend reads and for sending as another device of
     * the same user.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // Stores the token in the app's preferences, so every screen built afterwards starts
        // signed in.
        token = TestSupport.signIn();
    }

    /** Main screen with the home tab's user data loaded (name, and the user id the chats tell bubbles by). */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.userName);
        // The name arriving means the home data has loaded, including the user id the chat screens
        // compare senders against to place bubbles.
        waitFor(() -> name.getText().toString().equals("Demo User"));
        return main;
    }

    /** Clicks the view and opens the screen the app starts for it. */
    private static <T extends Activity> ActivityController<T> open(View entry, Class<T> type) {
        // The click must start the screen synchronously or within waitFor's ten seconds.
        entry.performClick();
        Intent intent = waitForStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the full create, start and resume sequence, so loads begun on resume go
        // out; the controller is returned so tests can pause and destroy the screen later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The message rows on screen: "> text" for the user's bubble (right), "< text" for the other side's (left). */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Only rows attached to the RecyclerView are read, so items scrolled out of view are not
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.messageText)).getText().toString();
            // The END gravity bit marks the user's own bubble; for example, a row with gravity END
            // | CENTER_VERTICAL gives "> ".
            out.append((row.getGravity() & Gravity.END) == Gravity.END ? "> " : "< ").append(text).append('\n');
        }
        return out.toString();
    }

    private static void advance(long seconds) {
        // Advances the looper's clock so posted delayed refreshes fire now; it does not wait for
        // network replies on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A signed-in request as another device of the user (or another user) would send it. */
    private static JSONObject send(String path, String token, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so only successful replies are parsed.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void agentChatLoadsSendsAndKeepsPolling() throws Exception {
        MainActivity main = home();
        AddBalanceActivity addBalance = open(main.findViewById(R.id.addBalanceEntry), AddBalanceActivity.class).get();
        // The bank transfer button leads to the agent list and closes the add-balance screen.
        ChatActivity chat = open(addBalance.findViewById(R.id.bankTransferBtn), ChatActivity.class).get();
        assertTrue(addBalance.isFinishing());
        // Three agent rows, and the loading dialog closed, mean the list reply has arrived and
        // been drawn.
        waitFor(() -> chat.recyclerView.getChildCount() == 3 && !chat.loading.isShowing());
        assertEquals("এজেন্ট 1", ((TextView) chat.recyclerView.getChildAt(0).findViewById(R.id.adminName)).getText().toString());

        // the first agent (Rahim, 9001): his conversation opens with the agent as the title
        chat.recyclerView.getChildAt(0).performClick();
        Intent intent = waitForStarted();
        // 0 is the default, so a missing id extra would fail here.
        assertEquals(9001, intent.getIntExtra("id", 0));
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity messages = controller.get();
        assertEquals("এজেন্ট", ((TextView) messages.findViewById(R.id.chat_title)).getText().toString());
        RecyclerView list = messages.findViewById(R.id.chat_list);
        // The greeting comes from the agent, so it must sit on the left.
        waitFor(() -> rows(list).contains("< Hello! How can we help you today?"));

        // an empty message is refused on the spot
        EditText input = messages.findViewById(R.id.message_input);
        Button sendButton = messages.findViewById(R.id.send_button);
        // Kept to show that the refused send adds nothing and that the accepted one adds exactly
        // one message.
        int before = messages.messages.size();
        sendButton.performClick();
        assertEquals("Message is required...", input.getError().toString());
        // Gives any posted work a second to run; since no toast appears, no request went out.
        advance(1);
        assertEquals(before, messages.messages.size());
        assertNull(ShadowToast.getLatestToast());

        // a text is added as the user's bubble, the input clears and the server's answer is toasted
        String text = "Where is my recharge? " + System.nanoTime();
        input.setText(text);
        sendButton.performClick();
        waitFor(() -> "Message sent.".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one entry is added for the sent message.
        assertEquals(before + 1, messages.messages.size());
        assertEquals("", input.getText().toString());
        waitFor(() -> rows(list).endsWith("> " + text + "\n"));

        // the server keeps it; the next fetch (5 s later) shows it still as the user's bubble
        assertTrue(get("api/chat/messages/9001", token).getJSONArray("messages").toString().contains(text));
        // The refresh runs every 5 seconds; after it the count is still before + 1, so the fetched
        // list replaces the shown one rather than adding a duplicate.
        advance(5);
        waitFor(() -> messages.messages.size() == before + 1 && rows(list).endsWith("> " + text + "\n"));

        // paused, the refresh stops; back in front, it goes on
        controller.pause();
        // Real time, not looper time: the Volley reply arrives on another thread and has to land
        // before advance delivers it.
        Thread.sleep(300); // a fetch still in flight lands before the other phone sends
        advance(1);
        String other = "Sent from my other phone " + System.nanoTime();
        assertTrue(send("api/chat/send", token, new JSONObject().put("message", other).put("receiver_id", 9001)).getBoolean("success"));
        // Six seconds is past the refresh interval, so a refresh still running would fetch the new
        // message.
        advance(6);
        Thread.sleep(300);
        advance(1);
        // Still missing after that window, so pausing stopped the refresh.
        assertFalse(rows(list).contains(other));
        controller.resume();
        // After resume the refresh runs again and the outside message shows as the user's own,
        // since the same token sent it.
        waitFor(() -> rows(list).endsWith("> " + other + "\n"));
        // Tears the screen down so its timer does not keep running into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void groupChatLoadsOldestFirstSendsWithTheNameAndRefreshes() throws Exception {
        MainActivity main = home();
        ActivityController<GroupActivity> controller = open(main.findViewById(R.id.groupEntry), GroupActivity.class);
        GroupActivity group = controller.get();
        TextView title = group.findViewById(R.id.navTitle);
        RecyclerView list = group.findViewById(R.id.chat_list);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Both the title and the first rows come from the group reply, so waiting on both ensures
        // it has been applied.
        waitFor(() -> title.getText().toString().equals("Braderex Community") && list.getChildCount() > 0);
        // oldest first, scrolled to the newest
        assertEquals("Welcome to the Braderex community group.", group.chatAdapter.messages.get(0).message);
        // The list must be scrolled so that the newest message is the last one visible.
        waitFor(() -> layout.findLastVisibleItemPosition() == group.messages.size() - 1);

        EditText input = group.findViewById(R.id.chat_input);
        Button sendButton = group.findViewById(R.id.send_button);
        sendButton.performClick();
        assertEquals("Message is required...", input.getError().toString());

        String text = "Any offers on Robi packs? " + System.nanoTime();
        // The new message is expected at this index, because it is appended after the existing
        // ones.
        int before = group.messages.size();
        input.setText(text);
        sendButton.performClick();
        waitFor(() -> "Message sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, group.messages.size());
        assertEquals("", input.getText().toString());
        waitFor(() -> layout.findLastVisibleItemPosition() == before);
        View last = layout.findViewByPosition(before);
        assertEquals(text, ((TextView) last.findViewById(R.id.messageText)).getText().toString());
        // The sender name shown is the one loaded on the home screen.
        assertEquals("Demo User", ((TextView) last.findViewById(R.id.senderNameText)).getText().toString());
        // The user's own group message sits on the right.
        assertEquals(Gravity.END, ((LinearLayout) last).getGravity() & Gravity.END);

        // another member writes; the next refresh shows it last, on the other side
        String agentToken = TestSupport.post("api/login", new JSONObject().put("phone", "01900000000")
                .put("password", TestSupport.PASSWORD)).getJSONObject("data").getString("token");
        // Logs in as a second account, so the group gets a message from someone other than the
        // user.
        String reply = "Yes, 10% off this week " + System.nanoTime();
        assertTrue(send("api/group/send", agentToken, new JSONObject().put("message", reply).put("group_id", 1)).getBoolean("success"));
        advance(5);
        waitFor(() -> rows(list).endsWith("< " + reply + "\n"));
        // The user's earlier message is still on the right after the refresh.
        assertTrue(rows(list).contains("> " + text + "\n"));
        // Stops the group refresh before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void supportCardsOpenTelegramAndWhatsApp() throws Exception {
        MainActivity main = home();
        Complain complain = open(main.findViewById(R.id.complainEntry), Complain.class).get();
        // The card listeners are set once the support data has loaded, so clicking earlier would
        // do nothing.
        waitFor(() -> complain.whatsappCard.hasOnClickListeners() && !complain.loading.isShowing());

        // each card opens the app its label names, with the stand-in's handle
        for (ViewGroup card : new ViewGroup[] {complain.whatsappCard, complain.telegramCard}) {
            // The card's own label picks the expected link, so the check does not depend on the
            // order of the cards; trim drops the newline visibleText adds.
            String label = TestSupport.visibleText(card).trim();
            card.performClick();
            // nextStarted suffices, because the click starts the intent synchronously.
            Intent intent = TestSupport.nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(label.equals("Telegram") ? "https://t.me/braderex_support"
                    : "https://api.whatsapp.com/send?phone=8801700000099", intent.getDataString());
        }

        // without the apps installed the user is told so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        complain.whatsappCard.performClick();
        // Checked with no wait, so the toast is shown during the click itself.
        assertEquals("Please Install Telegram", ShadowToast.getTextOfLatestToast());
        complain.telegramCard.performClick();
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyShowsAboutAndDocumentsThatEnlarge() throws Exception {
        MainActivity main = home();
        CompanyActivity company = open(main.findViewById(R.id.companyEntry), CompanyActivity.class).get();
        // The about text arrives from the backend, so the check waits for it before anything else.
        waitFor(() -> company.aboutView.getText().toString().contains("Mobile recharge, bill payment"));
        assertTrue(company.aboutView.getText().toString().startsWith("Braderex Topup"));
        // each image is tagged with the document its content description names
        assertTrue(company.certificateView.getContentDescription().toString().equals("Trade licence")
                && company.certificateView.getTag().toString().endsWith("/media/logo/Trade_License.svg"));
        // The tag holds the image's URL, matched by its ending because the host part depends on
        // the configured backend address.
        assertTrue(company.licenseView.getContentDescription().toString().equals("Certificate")
                && company.licenseView.getTag().toString().endsWith("/media/logo/Certificate.svg"));
        // The image loads on its own after the text, so the drawable is waited for separately.
        waitFor(() -> company.certificateView.getDrawable() != null && !company.loading.isShowing());

        // a tap enlarges the document in a dialog with Close
        company.certificateView.performClick();
        // The enlarge dialog is the most recent dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.imagevie);
        // The image in the dialog loads separately from the thumbnail.
        waitFor(() -> image.getDrawable() != null);
        Button close = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        // Close dismisses the dialog.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void anExpiredSessionIsShownOnEveryTalkScreen() throws Exception {
        // A token the backend does not know, written with the key signIn uses.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).editor.putString("auth_token", "expired").commit();

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        waitFor(() -> "Your session has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
        // With the request refused, the agent list stays empty.
        assertEquals(0, chat.users.size());
        // a reply with a false status closes the loading dialog too
        ActivityController<ChatActivity> refused = Robolectric.buildActivity(ChatActivity.class).create();
        refused.get().adminValue = TestSupport.answering("{\"status\":false}");
        refused.start().resume();
        // The loading dialog closes on a false status as well as on an error.
        waitFor(() -> !refused.get().loading.isShowing());

        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("id", 9001).putExtra("name", "এজেন্ট")).setup();
        waitFor(() -> "Error fetching messages".equals(ShadowToast.getTextOfLatestToast()));
        // Destroyed so its refresh timer stops.
        messages.pause().stop().destroy();

        ActivityController<GroupActivity> group = Robolectric.buildActivity(GroupActivity.class).setup();
        // The group screen shows the HTTP status in its toast.
        waitFor(() -> "Server error: 401".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, group.get().messages.size());
        group.pause().stop().destroy();

        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        // The company screen reports the expired session in a dialog, not a toast.
        waitFor(() -> company.responseMsg.isShowing() && !company.loading.isShowing());
        assertEquals("Your session has expired. Please log in again.", company.responseMsg.sessionView.getText().toString());
        // with no document loaded, a tap opens the dialog without an image
        company.licenseView.performClick();
        // With no document loaded, a tap still opens the enlarge dialog, only without an image.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // OK drops the session and goes back to login
        company.responseMsg.okButton.performClick();
        // OK starts login and finishes the company screen.
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(company.isFinishing());
    }
}
