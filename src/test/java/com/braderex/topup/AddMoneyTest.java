/*
 * Exercises the routes for adding money: the add-balance hub reached from Home, a mobile-gateway
 * form with currency conversion, the two tabs of AddMoney, a bank-transfer form, and card top-up.
 * Expected values are read from the signed-in gateway lists through entry, so intent extras are
 * compared with what the backend serves. The row helper forces lists into a fixed 1080 by 4000
 * layout so their rows are bound, and selectCurrency drives the currency spinners once rates
 * arrive. Each submit is checked by the receipt screen it starts or by the field error, toast or
 * dialog it produces.
 */
package com.braderex.topup;

import static com.braderex.topup.TestSupport.BACKEND;
import static com.braderex.topup.TestSupport.PHONE;
import static com.braderex.topup.TestSupport.PIN;
import static com.braderex.topup.TestSupport.get;
import static com.braderex.topup.TestSupport.nextStarted;
import static com.braderex.topup.TestSupport.waitFor;
import static com.braderex.topup.TestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.addmoney.AddmoneyActivity;
import com.braderex.topup.addmoney.AllBanksActivity;
import com.braderex.topup.addmoney.BankGatewayActivity;
import com.braderex.topup.addmoney.CardProcessingActivity;
import com.braderex.topup.addmoney.CardToAddMoneyActivity;
import com.braderex.topup.addmoney.ManualAddMoney;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.fragments.HomeFragment;
import com.braderex.topup.model.HistoryItem;
import com.braderex.topup.screens.AddBalanceActivity;
import com.braderex.topup.screens.AddMoney;
import com.braderex.topup.screens.ChatActivity;
import com.braderex.topup.screens.History;
import com.braderex.topup.screens.PurchaseConfirmActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Add money: the add balance hub, a mobile gateway, the add-money tabs and banks, card top-up. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    /** The stand-in's entry with this name from a signed-in list (api/gateways/mobile, api/gateways/bank). */
    private static JSONObject entry(String path, String token, String name) throws Exception {
        // The list sits under data in the reply; the first entry whose name matches is returned.
        JSONArray all = get(path, token).getJSONArray("data");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("name").equals(name)) {
                return all.getJSONObject(i);
            }
        }
        // A missing name fails the test at once instead of returning null.
        throw new AssertionError("no " + name);
    }

    /** Waits until the list shows this many rows, lays it out and returns the row showing the text. */
    private static View row(RecyclerView list, int size, int textId, String text) {
        // Waits until the adapter reports exactly size items, since each list fills after an
        // asynchronous fetch.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == size);
        // Measuring and laying out at a fixed 1080 by 4000 pixels binds view holders without a
        // window; the four- and five-row lists used here fit inside it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Matches on the text of textId, so the lookup does not depend on the order in which the
        // backend lists entries.
        for (int i = 0; i < size; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the first item of the primary clip, which is what the last copy action placed
        // there.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent started(Class<?> type) {
        Intent intent = waitForStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertGatewayExtras(Intent intent, JSONObject gateway) throws Exception {
        // The -1 default makes a missing id extra fail the comparison.
        assertEquals(gateway.getInt("id"), intent.getIntExtra("id", -1));
        assertEquals(gateway.getString("name"), intent.getStringExtra("name"));
        assertEquals(gateway.getString("logo"), intent.getStringExtra("logo"));
        assertEquals(gateway.getString("number"), intent.getStringExtra("number"));
    }

    /** Selects the currency on the screen's spinner once the rates have loaded. */
    private static void selectCurrency(android.widget.Spinner spinner, String code, java.util.function.Supplier<String> selected) {
        // Eight entries in the spinner mark that the rate list has loaded; selecting before then
        // would find nothing.
        waitFor(() -> spinner.getCount() == 8);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((com.braderex.topup.model.CurrencyItem) spinner.getItemAtPosition(i)).code.equals(code)) {
                // No break, so if several items shared the code the last one would be selected.
                spinner.setSelection(i);
            }
        }
        // The screen records its selected currency through the spinner listener, so the test waits
        // for the supplier to report the chosen code.
        waitFor(() -> code.equals(selected.get()));
    }

    @Test
    public void addBalanceHubOpensEachWayToAddMoney() throws Exception {
        String token = TestSupport.signIn();
        // opened from Home, which hands on the cash-policy notice of the user data
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String notice = get("api/user/data", token).getJSONObject("data").getString("notice");
        // Home keeps the notice in a static field that the hub later shows; waiting makes sure the
        // user data has arrived first.
        waitFor(() -> notice.equals(HomeFragment.notice));
        main.findViewById(R.id.addBalanceEntry).performClick();
        AddBalanceActivity hub = Robolectric.buildActivity(AddBalanceActivity.class, started(AddBalanceActivity.class)).setup().get();

        hub.findViewById(R.id.submitBtn).performClick();
        // The submit button opens a bottom sheet holding a three-column grid of mobile gateways.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        RecyclerView grid = sheet.findViewById(R.id.menu_pop_rv);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Four gateways are listed; the Nagad tile starts AddmoneyActivity with the id, name, logo
        // and number of the backend entry.
        row(grid, 4, R.id.txn_name, "Nagad").performClick();
        assertGatewayExtras(started(AddmoneyActivity.class), entry("api/gateways/mobile", token, "Nagad"));

        hub.findViewById(R.id.bankBtn).performClick();
        AllBanksActivity banks = Robolectric.buildActivity(AllBanksActivity.class, started(AllBanksActivity.class)).setup().get();
        // Five banks are listed; Maybank's account number and country travel as extras to
        // BankGatewayActivity.
        row(banks.recyclerView, 5, R.id.bank_name, "Maybank").performClick();
        Intent bank = started(BankGatewayActivity.class);
        assertEquals("514011223344", bank.getStringExtra("ac_number"));
        assertEquals("Malaysia", bank.getStringExtra("country"));

        hub.findViewById(R.id.fastPayBtn).performClick();
        started(CardToAddMoneyActivity.class);

        // the cash-policy notice: a message dialog whose OK only closes it
        hub.findViewById(R.id.mobGatwayBtn).performClick();
        assertTrue(hub.responseMsg.isShowing());
        // The dialog's title is its fixed heading and its body is the notice read from the user
        // data.
        assertEquals("ক্যাশ লেনদেন নীতিমালা", hub.responseMsg.messageView.getText().toString());
        assertEquals(notice, hub.responseMsg.sessionView.getText().toString());
        hub.responseMsg.okButton.performClick();
        assertFalse(hub.responseMsg.isShowing());
        // OK only closes the dialog; no screen is started.
        assertNull(nextStarted());

        hub.findViewById(R.id.bankTransferBtn).performClick();
        started(ChatActivity.class);
        // Opening chat also finishes the hub.
        assertTrue(hub.isFinishing());
    }

    private static AddmoneyActivity gatewayScreen(JSONObject gateway) throws Exception {
        // Puts on the same four extras the hub's gateway tiles carry, so a gateway screen can be
        // opened without clicking through.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddmoneyActivity.class).putExtra("id", gateway.getInt("id"))
                .putExtra("name", gateway.getString("name")).putExtra("logo", gateway.getString("logo"))
                .putExtra("number", gateway.getString("number"));
        return Robolectric.buildActivity(AddmoneyActivity.class, intent).setup().get();
    }

    @Test
    public void mobileGatewayRequestIsRecordedPending() throws Exception {
        String token = TestSupport.signIn();
        // Kept to show that a submitted request leaves the balance unchanged while it waits for
        // approval.
        double before = BACKEND.balanceOf(PHONE);
        AddmoneyActivity screen = gatewayScreen(entry("api/gateways/mobile", token, "bKash"));
        // nameView shows the gateway's number, and clicking switchView copies that number to the
        // clipboard.
        assertEquals("01711111111", screen.nameView.getText().toString());
        screen.switchView.performClick();
        assertEquals("01711111111", clipboard());

        // 10 SAR at 120 BDT / 3.75 SAR per USD
        selectCurrency(screen.currencySpinner, "SAR", () -> screen.selectedCurrency);
        screen.trxIdInput.setText("10");
        // The value typed in trxIdInput is converted to BDT in amountInput: 10 SAR / 3.75 = 2.667
        // USD, times 120 = 320.00.
        assertEquals("320.00", screen.amountInput.getText().toString());
        screen.senderNumberInput.setText("01811111111");
        screen.pinInput.setText(PIN);
        screen.submitButton.performClick();

        Intent receipt = started(PurchaseConfirmActivity.class);
        assertEquals("Add Money", receipt.getStringExtra("service"));
        assertEquals("320.00", receipt.getStringExtra("amount"));
        // After a successful submit the form finishes and the receipt gets the service and the
        // converted amount.
        assertTrue(screen.isFinishing());
        assertEquals(before, BACKEND.balanceOf(PHONE), 0.001);

        History history = Robolectric.buildActivity(History.class).setup().get();
        waitFor(() -> !history.items.isEmpty());
        // Item 0 is the newest request; its details map carries the gateway name and the sender
        // number.
        HistoryItem last = (HistoryItem) history.items.get(0);
        assertEquals("Add Money|pending|320.00|bKash|01811111111", last.historyType + "|" + last.status + "|" + last.amount
                + "|" + last.details.get("Gateway") + "|" + last.details.get("Sender number"));
    }

    @Test
    public void mobileGatewayRefusalsWrongPinAndExpiredSession() throws Exception {
        String token = TestSupport.signIn();
        AddmoneyActivity screen = gatewayScreen(entry("api/gateways/mobile", token, "Rocket"));
        selectCurrency(screen.currencySpinner, "BDT", () -> screen.selectedCurrency);

        screen.submitButton.performClick();
        // Checks run in field order: first the empty amount, then the missing sender number, then
        // a five-digit PIN, none of them opening the loading dialog.
        assertNotNull(screen.trxIdInput.getError());

        screen.trxIdInput.setText("500");
        // BDT needs no conversion, so 500 stays 500.00.
        assertEquals("500.00", screen.amountInput.getText().toString());
        screen.submitButton.performClick();
        assertNotNull(screen.senderNumberInput.getError());

        screen.senderNumberInput.setText("01811111111");
        screen.pinInput.setText("12345");
        screen.submitButton.performClick();
        assertNotNull(screen.pinInput.getError());
        assertFalse(screen.loading.isShowing());

        // no usable rate for the currency leaves the converted amount empty: refused on the amount
        screen.rateTable.clear();
        selectCurrency(screen.currencySpinner, "SAR", () -> screen.selectedCurrency);
        assertEquals("", screen.amountInput.getText().toString());
        // The earlier error is cleared first, so an error present after this submit must come from
        // this attempt.
        screen.trxIdInput.setError(null);
        screen.pinInput.setText(PIN);
        screen.submitButton.performClick();
        assertNotNull(screen.trxIdInput.getError());
        assertFalse(screen.loading.isShowing());
        // Switching back to BDT gives 500.00 again even with the table empty.
        selectCurrency(screen.currencySpinner, "BDT", () -> screen.selectedCurrency);
        assertEquals("500.00", screen.amountInput.getText().toString());

        // the stand-in refuses the wrong PIN: the message is toasted and the form stays
        screen.pinInput.setText("000000");
        screen.submitButton.performClick();
        waitFor(() -> "The PIN is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.loading.isShowing());
        // The form stays open on this refusal, unlike on success.
        assertFalse(screen.isFinishing());

        // the session is gone: the 401 reply opens the session dialog
        new SharedPreferenceManager(screen).editor.putString("auth_token", "expired").commit();
        screen.pinInput.setText(PIN);
        screen.submitButton.performClick();
        waitFor(() -> screen.responseMsg.isShowing());
        assertEquals("Your session has expired. Please log in again.", screen.responseMsg.sessionView.getText().toString());
        assertFalse(screen.loading.isShowing());
        // No receipt is started when the session is refused.
        assertNull(nextStarted());
    }

    private static Fragment page(AddMoney screen, int tab, Class<?> type) {
        screen.tabLayout.getTabAt(tab).select();
        // A one-slot array lets the lambda hand back the fragment it finds.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Only a resumed fragment of exactly this class counts, so a page that is merely
                // attached is not taken.
                if (f.getClass() == type && f.isResumed()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void addMoneyTabsOpenGatewaysAndBanks() throws Exception {
        String token = TestSupport.signIn();
        ActivityController<AddMoney> controller = Robolectric.buildActivity(AddMoney.class).setup();
        AddMoney screen = controller.get();
        // The first tab holds the mobile gateways and the second the banks.
        assertEquals("Add Money", screen.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Bank AddMoney", screen.tabLayout.getTabAt(1).getText().toString());

        // The screen and the mobile page share the name AddMoney, so the page class is written
        // fully qualified.
        com.braderex.topup.addmoney.AddMoney mobile = (com.braderex.topup.addmoney.AddMoney) page(screen, 0, com.braderex.topup.addmoney.AddMoney.class);
        row(mobile.recyclerView, 4, R.id.txn_name, "Upay").performClick();
        assertGatewayExtras(started(AddmoneyActivity.class), entry("api/gateways/mobile", token, "Upay"));
        waitFor(() -> !mobile.loading.isShowing());
        // a gateway that lacks a field: the ones read before it are listed and the loading dialog closes
        mobile.url = TestSupport.answering("{\"status\":true,\"data\":[{\"id\":1,\"name\":\"Upay\",\"number\":\"01700000009\","
                + "\"sending_type\":\"Send Money\",\"logo\":\"upay.svg\"},{\"id\":2}]}");
        // Pausing and resuming makes the page fetch again, now from the url pointed at the canned
        // reply.
        controller.pause().resume();
        // Only the first gateway remains, both in the page's list and in its adapter.
        waitFor(() -> mobile.gateways.size() == 1 && mobile.recyclerView.getAdapter().getItemCount() == 1 && !mobile.loading.isShowing());

        ManualAddMoney manual = (ManualAddMoney) page(screen, 1, ManualAddMoney.class);
        JSONObject rajhi = entry("api/gateways/bank", token, "Al Rajhi Bank");
        row(manual.recyclerView, 5, R.id.bank_name, "Al Rajhi Bank").performClick();
        // Clicking a bank row copies its account number before opening the bank screen.
        assertEquals(rajhi.getString("ac_number"), clipboard());
        Intent intent = started(BankGatewayActivity.class);
        waitFor(() -> !manual.loading.isShowing());

        BankGatewayActivity bank = Robolectric.buildActivity(BankGatewayActivity.class, intent).setup().get();
        // Name, account number, holder and country are joined with bars so one comparison checks
        // all four views.
        assertEquals("Al Rajhi Bank|SA4480000123608010167519|Braderex Trading|Saudi Arabia", bank.nameView.getText() + "|"
                + bank.accountNumberView.getText() + "|" + bank.accountHolderView.getText() + "|"
                + ((TextView) bank.findViewById(R.id.bank_country)).getText());
        assertEquals(rajhi.getInt("id"), bank.bankId);
        // The holder and number views each copy their own text when clicked.
        bank.accountHolderView.performClick();
        assertEquals("Braderex Trading", clipboard());
        bank.accountNumberView.performClick();
        assertEquals("SA4480000123608010167519", clipboard());

        selectCurrency(bank.currencySpinner, "SAR", () -> bank.selectedCurrency);
        bank.trxIdInput.setText("100");
        // 100 SAR / 3.75 = 26.667 USD, times 120 = 3200.00.
        assertEquals("3200.00", bank.amountInput.getText().toString());
        bank.senderNumberInput.setText("SA0011");
        bank.pinInput.setText(PIN);
        bank.submitButton.performClick();
        // The bank form's receipt is labelled Bank Add Money rather than Add Money.
        assertEquals("Bank Add Money", started(PurchaseConfirmActivity.class).getStringExtra("service"));
    }

    @Test
    public void cardTopUpChoosesTheCardAndSendsTheAmount() throws Exception {
        TestSupport.signIn();
        CardToAddMoneyActivity choose = Robolectric.buildActivity(CardToAddMoneyActivity.class).setup().get();
        // Each card button starts CardProcessingActivity with its own type extra: visa,
        // master_card or american_express.
        choose.findViewById(R.id.visa_card).performClick();
        assertEquals("visa", started(CardProcessingActivity.class).getStringExtra("type"));
        choose.findViewById(R.id.master_card).performClick();
        assertEquals("master_card", started(CardProcessingActivity.class).getStringExtra("type"));
        choose.findViewById(R.id.amex_card).performClick();
        Intent amex = started(CardProcessingActivity.class);
        assertEquals("american_express", amex.getStringExtra("type"));

        CardProcessingActivity card = Robolectric.buildActivity(CardProcessingActivity.class, amex).setup().get();
        // The card screen shows the type exactly as received in the extra.
        assertEquals("american_express", ((TextView) card.findViewById(R.id.card_type)).getText().toString());
        // Setting the picker by its two-letter name code is enough to update countryName.
        card.countryPicker.setCountryForNameCode("SA");
        assertEquals("Saudi Arabia", card.countryName);

        card.submitButton.performClick();
        // An empty amount is refused on its field and nothing is started.
        assertNotNull(card.amountInput.getError());
        assertNull(nextStarted());

        card.amountInput.setText("50");
        card.submitButton.performClick();
        Intent receipt = started(PurchaseConfirmActivity.class);
        // The card amount is passed as typed, 50 without decimals, unlike the gateway forms'
        // converted 320.00.
        assertEquals("Card Add Money|50", receipt.getStringExtra("service") + "|" + receipt.getStringExtra("amount"));
        assertTrue(card.isFinishing());
    }
}
