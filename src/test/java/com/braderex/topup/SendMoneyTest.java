/*
 * Runs each payment screen from a funded new user to its receipt in Robolectric against the test
 * backend. fundedUser registers and signs in a user, then credits funds through a card add-money
 * request that the backend approves. A test fills a screen, and most first confirm with a wrong
 * PIN to see the server's refusal before using the right one. receipt then checks the receipt
 * screen and its Close, the backend balance must show the amount taken off, and newestHistoryEntry
 * reads the history screen's first row. tapRow and layout give RecyclerViews a real size so their
 * rows exist to be clicked.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.BACKEND;
import static com.braderex.topup.TestSupport.PIN;
import static com.braderex.topup.TestSupport.visibleText;
import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.auth.LoginActivity;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.screens.BankTransfer;
import com.braderex.topup.screens.History;
import com.braderex.topup.screens.MobileBanking;
import com.braderex.topup.screens.PayBill;
import com.braderex.topup.screens.PurchaseConfirmActivity;
import com.braderex.topup.screens.Recharge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The send-money jobs: recharge, bank transfer, pay bill, mobile banking, each to its receipt. */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyTest {
    /**
     * The server's message when a PIN is wrong; the tests trigger it with "000000".
     */
    private static final String WRONG_PIN = "The PIN is incorrect.";

    /** A new user (PIN 123456) whose balance holds the funds (an approved card add-money), signed in. */
    private static String fundedUser(int funds) throws Exception {
        // "016" plus eight digits taken from the clock. For example, a nanoTime ending in 12345678
        // gives "01612345678".
        String phone = String.format("016%08d", Math.abs(System.nanoTime()) % 100000000L);
        TestSupport.post("api/register", new JSONObject().put("name", "Sender").put("country", "Bangladesh").put("phone", phone)
                .put("type", "user").put("password", TestSupport.PASSWORD).put("pin", PIN).put("selfie", "AAAA"));
        String token = TestSupport.signIn(phone, TestSupport.PASSWORD);
        // The add-money call is made by hand so it can carry the new user's bearer token.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.PORT + "/api/add-money/card").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().put("type", "visa").put("country", "Bangladesh").put("amount", funds).toString()
                    .getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // data.id in the reply is the add-money request's id; approving it credits the balance.
        assertTrue(BACKEND.approve(reply.getJSONObject("data").getInt("id")));
        // The balance is a double, so it is compared with a tolerance of 0.001.
        assertEquals(funds, BACKEND.balanceOf(phone), 0.001);
        return phone;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the screen out and taps the list's row i, as a finger would. */
    private static void tapRow(RecyclerView list, int i) {
        // A RecyclerView creates view holders only during layout. Without this,
        // findViewHolderForAdapterPosition would return null and the click would throw.
        layout(list.getRootView());
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static void layout(View root) {
        // An exact 1080x1920 measure and layout gives the views a real size, enough to lay out the
        // first rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Types the PIN into the open PIN dialog and confirms it. */
    private static void confirm(Dialog dialog, int input, int button, String pin) {
        ((EditText) dialog.findViewById(input)).setText(pin);
        dialog.findViewById(button).performClick();
    }

    /** Checks the receipt the job ends on and that Close goes back to Main. */
    private static void receipt(String amount, String service) {
        PurchaseConfirmActivity receipt = open(PurchaseConfirmActivity.class, waitForStarted());
        assertEquals("৳" + amount, ((TextView) receipt.findViewById(R.id.amount)).getText().toString());
        assertEquals(service + " of " + amount + ".00 BDT completed.", ((TextView) receipt.findViewById(R.id.statusMessage)).getText().toString());
        assertTrue(((TextView) receipt.findViewById(R.id.timestamp)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(service, ((TextView) receipt.findViewById(R.id.serviceType)).getText().toString());
        receipt.findViewById(R.id.closeButton).performClick();
        // Close must start MainActivity and finish the receipt.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(receipt.isFinishing());
    }

    /** The newest entry of the history screen, as shown. */
    private static String newestHistoryEntry() {
        History history = Robolectric.buildActivity(History.class).setup().get();
        // Waits until the history has loaded items and the loading dialog is gone, then lays the
        // window out so row 0 exists as a child view.
        waitFor(() -> !history.items.isEmpty() && !history.loading.isShowing());
        layout(history.getWindow().getDecorView());
        return visibleText(history.historyList.getChildAt(0));
    }

    @Test
    public void rechargeFromHomeToReceiptAndHistory() throws Exception {
        String phone = fundedUser(1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView homeBalance = main.findViewById(R.id.balance);
        // The home balance is fetched in the background; it must show the 1000 funded above.
        waitFor(() -> homeBalance.getText().toString().startsWith("1000"));
        main.findViewById(R.id.rechargeEntry).performClick();
        Recharge recharge = open(Recharge.class, waitForStarted());
        // The recharge screen shows HomeFragment.balance between a fixed prefix and the taka sign.
        assertEquals("ব্যবহারযোগ্য ব্যালেন্সঃ " + HomeFragment.balance + "৳", recharge.balanceLabel.getText().toString());

        // Row 2 is the operator that appears as Robi in the history entry.
        tapRow(recharge.operatorList, 2);
        // The first preset fills in 20.
        recharge.option1Button.performClick();
        assertEquals("20", recharge.amountInput.getText().toString());
        recharge.phoneInput.setText("01812345678");
        recharge.submitButton.performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        confirm(pin, R.id.modalInput, R.id.dialogConfirm, PIN);
        receipt("20", "Recharge");
        assertFalse(pin.isShowing());
        assertTrue(recharge.isFinishing());
        // 1000 funded minus the 20 recharge leaves 980.
        assertEquals(980, BACKEND.balanceOf(phone), 0.001);
        String entry = newestHistoryEntry();
        // The entry starts with the service, then the amount with two decimals, each on its own
        // line.
        assertTrue(entry, entry.startsWith("Recharge\n20.00 BDT\n") && entry.contains("success") && entry.contains("Operator: Robi")
                && entry.contains("Number: 01812345678"));
    }

    @Test
    public void rechargeRefusals() throws Exception {
        String phone = fundedUser(100);
        Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
        recharge.phoneInput.setText("01812345678");
        recharge.amountInput.setText("500");
        recharge.submitButton.performClick();
        // With no operator chosen, submit only toasts and no PIN dialog opens.
        assertEquals("অপারেটর সিলেক্ট করুন", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        tapRow(recharge.operatorList, 0);
        recharge.phoneInput.setText("0181234567");
        recharge.submitButton.performClick();
        // Ten digits are refused on the field, before any dialog.
        assertEquals("Number must be 11 digits", recharge.phoneInput.getError().toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        recharge.phoneInput.setText("01812345678");
        recharge.submitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.modalInput);
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, "12345");
        // A five-digit PIN is refused on the device: the field is flagged and no loading dialog is
        // shown.
        assertEquals("৬ সংখ্যার পিন দিন", pin.getError().toString());
        assertFalse(recharge.loadingDialog.isShowing());

        // the server refuses: its message on the PIN field and in a toast, the loading dialog closed, the PIN dialog open
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, "000000");
        // Six digits go to the server, so the loading dialog shows until its reply.
        assertTrue(recharge.loadingDialog.isShowing());
        waitFor(() -> pin.getError() != null && WRONG_PIN.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WRONG_PIN, pin.getError().toString());
        assertFalse(recharge.loadingDialog.isShowing());
        assertTrue(dialog.isShowing());

        String low = "Insufficient balance. Your balance is 100.00 BDT.";
        // The right PIN with 500 asked against 100 held is refused for balance, and the balance
        // stays 100.
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, PIN);
        waitFor(() -> low.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(low, pin.getError().toString());
        assertFalse(recharge.loadingDialog.isShowing());
        assertEquals(100, BACKEND.balanceOf(phone), 0.001);

        // an expired session: the server's message with the way back to login
        new SharedPreferenceManager(recharge).editor.putString("auth_token", "expired").commit();
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, PIN);
        waitFor(() -> recharge.responseMsg.isShowing() && !recharge.loadingDialog.isShowing());
        assertEquals("Your session has expired. Please log in again.", recharge.responseMsg.sessionView.getText().toString());
        assertEquals("Unauthenticated.", recharge.responseMsg.messageView.getText().toString());
        // OK on the session message starts login and clears the stored token.
        recharge.responseMsg.okButton.performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(new SharedPreferenceManager(recharge).getAuthToken().isEmpty());
    }

    @Test
    public void bankTransferRecordsBankAccountAndBranch() throws Exception {
        String phone = fundedUser(1000);
        BankTransfer transfer = Robolectric.buildActivity(BankTransfer.class).setup().get();
        // The bank list comes from the backend; the wait ends once its five banks are in and
        // loading has ended.
        waitFor(() -> transfer.banks.size() == 5 && !transfer.loading.isShowing());
        transfer.submitButton.performClick();
        assertEquals("আপনি মেথড সিলেক্ট করেননি!", ShadowToast.getTextOfLatestToast());

        // Row 1 is the bank the history names Dutch-Bangla Bank.
        tapRow(transfer.bankList, 1);
        transfer.amountInput.setText("150");
        transfer.nameInput.setText("Rahim Uddin");
        // pinInput takes the branch here; the history entry reads it back as Branch.
        transfer.pinInput.setText("Motijheel");
        transfer.numberInput.setText("1234567890");
        transfer.submitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, "000000");
        waitFor(() -> WRONG_PIN.equals(ShadowToast.getTextOfLatestToast()) && !transfer.loading.isShowing());
        // After a wrong PIN the dialog stays open, so the same dialog takes the right PIN next.
        assertTrue(dialog.isShowing());
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, PIN);
        receipt("150", "Bank Transfer");
        // 1000 minus 150 leaves 850.
        assertEquals(850, BACKEND.balanceOf(phone), 0.001);
        String entry = newestHistoryEntry();
        assertTrue(entry, entry.contains("Bank: Dutch-Bangla Bank") && entry.contains("Account name: Rahim Uddin")
                && entry.contains("Account number: 1234567890") && entry.contains("Branch: Motijheel"));
    }

    @Test
    public void payBillWithAPreset() throws Exception {
        String phone = fundedUser(1000);
        PayBill bill = Robolectric.buildActivity(PayBill.class).setup().get();
        waitFor(() -> bill.bills.size() == 5 && !bill.loading.isShowing());
        bill.submitButton.performClick();
        assertEquals("বিলার সিলেক্ট করুন", ShadowToast.getTextOfLatestToast());

        // Row 1 is the biller the history names Titas Gas.
        tapRow(bill.billerList, 1);
        bill.amount500.performClick();
        assertEquals("500", bill.amountInput.getText().toString());
        bill.accountNumberInput.setText("556677");
        bill.submitButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, "000000");
        waitFor(() -> WRONG_PIN.equals(ShadowToast.getTextOfLatestToast()) && !bill.loading.isShowing());
        confirm(dialog, R.id.modalInput, R.id.dialogConfirm, PIN);
        receipt("500", "Pay Bill");
        // 1000 minus the 500 preset leaves 500.
        assertEquals(500, BACKEND.balanceOf(phone), 0.001);
        String entry = newestHistoryEntry();
        assertTrue(entry, entry.contains("Biller: Titas Gas") && entry.contains("Account number: 556677"));
    }

    @Test
    public void mobileBankingFromTheHomeLogo() throws Exception {
        String phone = fundedUser(1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView logos = main.findViewById(R.id.mobileBankingList);
        // The home list holds four mobile banking logos once loaded.
        waitFor(() -> logos.getAdapter().getItemCount() == 4);
        // Row 1 opens the MobileBanking screen for Nagad.
        tapRow(logos, 1);
        MobileBanking banking = open(MobileBanking.class, waitForStarted());
        waitFor(() -> banking.bankNameText.getText().toString().equals("Nagad") && !banking.progressDialog.isShowing());
        // Apply with no tab chosen only toasts.
        banking.findViewById(R.id.applyButton).performClick();
        assertEquals("ট্রাঞ্জেকশন আইডি সিলেক্ট করেননি!", ShadowToast.getTextOfLatestToast());

        // The cash-out tab is what makes the history entry read Type: Cash Out.
        banking.cashOutTab.performClick();
        banking.amountInput.setText("300");
        banking.mobileNumberInput.setText("01912345678");
        banking.findViewById(R.id.applyButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This screen's PIN dialog uses its own field and button ids.
        confirm(dialog, R.id.pin_input_p, R.id.pin_confirm, "000000");
        waitFor(() -> WRONG_PIN.equals(ShadowToast.getTextOfLatestToast()) && !banking.progressDialog.isShowing());
        confirm(dialog, R.id.pin_input_p, R.id.pin_confirm, PIN);
        receipt("300", "Mobile Banking");
        // 1000 minus 300 leaves 700.
        assertEquals(700, BACKEND.balanceOf(phone), 0.001);
        String entry = newestHistoryEntry();
        assertTrue(entry, entry.contains("Service: Nagad") && entry.contains("Type: Cash Out") && entry.contains("Number: 01912345678"));
    }
}
