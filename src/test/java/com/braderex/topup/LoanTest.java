/*
 * Exercises the loan flow under Robolectric: applying on LoanActivity, listing loans on
 * LoanRecordsActivity and bills on InstallmentsActivity, each checked against what the backend
 * returns for the signed-in token. newUser registers and signs in a fresh account so an
 * application starts with no loans on record, while the third test uses the default account, which
 * must already hold an accepted loan. The list helper reads the token the app stored, so it sees
 * the same user the screens do. Rows come from findViewHolderForAdapterPosition, which yields null
 * until a row is laid out, so waits test for a non-null row.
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

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braderex.topup.adapters.LoanRecordsAdapter;
import com.braderex.topup.extras.SharedPreferenceManager;
import com.braderex.topup.screens.InstallmentsActivity;
import com.braderex.topup.screens.LoanActivity;
import com.braderex.topup.screens.LoanRecordsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Loan application, loan records and installments. */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    /**
     * Counter mixed into the phone so two registrations in the same millisecond still differ.
     */
    private static int users;

    /** Registers a fresh user and stores its token. */
    private static void newUser() throws Exception {
        // The clock times ten plus the counter, kept to its last eight digits, fills the slot
        // after 015; e.g. a clock of 1234 and counter 0 give 12340, so the phone is 01500012340.
        String phone = String.format("015%08d", (System.currentTimeMillis() * 10 + users++) % 100000000);
        // The account gets the shared password and PIN so the sign-in below and later PIN checks
        // use the same values as the other tests.
        TestSupport.post("api/register", new JSONObject().put("name", "Loan User").put("country", "Bangladesh").put("phone", phone)
                .put("type", "user").put("password", PASSWORD).put("pin", PIN).put("selfie", "iVBORw0KGgo="));
        TestSupport.signIn(phone, PASSWORD);
    }

    private static JSONArray list(String path) throws Exception {
        // Reads the token stored by signIn, so these calls act as the same user as the screens.
        return TestSupport.get(path, new SharedPreferenceManager(RuntimeEnvironment.getApplication()).getAuthToken()).getJSONArray("data");
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the position has no laid-out holder; callers wait on that.
        return holder == null ? null : holder.itemView;
    }

    private static TextView view(View row, int id) {
        return row.findViewById(id);
    }

    private static String text(View row, int id) {
        return view(row, id).getText().toString();
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    private static String label(RelativeLayout tile) {
        // A tile's first child is its label, whose text the screen copies into the group's title.
        return ((TextView) tile.getChildAt(0)).getText().toString();
    }

    @Test
    public void applyNeedsAnAmountAndADurationThenTheRecordsShowThePendingLoan() throws Exception {
        newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry only starts LoanActivity; the test then builds that activity itself from the
        // captured intent.
        main.findViewById(R.id.loanEntry).performClick();
        Intent intent = waitForStarted();
        assertEquals(LoanActivity.class.getName(), intent.getComponent().getClassName());
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        // Waiting for the interest text means the screen's first fetch has finished before any
        // tile is tapped.
        waitFor(() -> "10 %".equals(loan.interestView.getText().toString()));

        // With nothing picked, the amount check is the one reported.
        loan.applyButton.performClick();
        assertEquals("Select loan amount", ShadowToast.getTextOfLatestToast());
        // firstRow then thirdRow belong to the same group, so the second tap replaces the first
        // and only the duration is still missing.
        loan.firstRow.performClick();
        loan.thirdRow.performClick();
        loan.applyButton.performClick();
        assertEquals("Select duration", ShadowToast.getTextOfLatestToast());
        // one tile of each group is marked, its value shown in the group's title
        loan.eighthRow.performClick();
        assertEquals(label(loan.thirdRow), loan.title.getText().toString());
        assertEquals(label(loan.eighthRow), loan.subtitle.getText().toString());
        assertEquals(color(R.color.white), ((TextView) loan.thirdRow.getChildAt(0)).getCurrentTextColor());
        assertEquals(color(R.color.black), ((TextView) loan.firstRow.getChildAt(0)).getCurrentTextColor());
        assertEquals(R.drawable.corner_default, shadowOf(loan.thirdRow.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.loan_tile, shadowOf(loan.firstRow.getBackground()).getCreatedFromResId());

        // A complete form posts the application, finishes LoanActivity and starts the records
        // screen; the toast names the thirdRow and eighthRow picks, 20000 BDT for 12 months.
        loan.applyButton.performClick();
        Intent records = waitForStarted();
        assertEquals(LoanRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(loan.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("20000 BDT for 12 months"));

        LoanRecordsActivity recordsScreen = Robolectric.buildActivity(LoanRecordsActivity.class, records).setup().get();
        waitFor(() -> row(recordsScreen.recyclerView, 0) != null && !recordsScreen.loading.isShowing());
        View first = row(recordsScreen.recyclerView, 0);
        assertEquals("20000", text(first, R.id.amountView));
        // 0/12 means no installment paid of twelve, matching the twelve bills the backend created
        // for the loan.
        assertEquals("0/12", text(first, R.id.periodView));
        assertEquals("Pending", text(first, R.id.statusText));
        assertEquals(color(R.color.orange), view(first, R.id.statusText).getBackgroundTintList().getDefaultColor());
        // A pending loan shows no link to its installments.
        assertEquals(View.GONE, first.findViewById(R.id.actionText).getVisibility());
        assertEquals(12, list("api/loan/installments").length());

        // a second application while one is under review: the server's refusal, the form stays
        LoanActivity again = Robolectric.buildActivity(LoanActivity.class).setup().get();
        // Different tiles than before; the refusal concerns the open application, not the choice.
        again.secondRow.performClick();
        again.seventhRow.performClick();
        again.applyButton.performClick();
        waitFor(() -> "You already have a loan application under review.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertFalse(again.loading.isShowing());
        // Still only the first application on record.
        assertEquals(1, list("api/loan/records").length());
    }

    @Test
    public void applyWithAnExpiredSessionShowsTheNetworkError() throws Exception {
        // A token the backend does not accept; the loan screen reports it as a generic network
        // error, not a session message.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).editor.putString("auth_token", "expired-token").commit();
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        loan.fourthRow.performClick();
        loan.tenthRow.performClick();
        loan.applyButton.performClick();
        waitFor(() -> "Network error. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // The failure closes the loader and keeps the form open.
        assertFalse(loan.loading.isShowing());
        assertFalse(loan.isFinishing());
        // the records and installments screens close their loader when the request fails
        LoanRecordsActivity records = Robolectric.buildActivity(LoanRecordsActivity.class).setup().get();
        InstallmentsActivity installments = Robolectric.buildActivity(InstallmentsActivity.class).setup().get();
        waitFor(() -> !records.loading.isShowing() && !installments.loading.isShowing());
    }

    @Test
    public void recordsShowPaidOfTotalAndTheAcceptedLoanOpensItsInstallments() throws Exception {
        // The default account must hold loans, one of them accepted with two of six installments
        // paid.
        TestSupport.signIn();
        JSONArray loans = list("api/loan/records");
        LoanRecordsActivity records = Robolectric.buildActivity(LoanRecordsActivity.class).setup().get();
        // Waiting for the last row means every loan's row is laid out before the loop reads them.
        waitFor(() -> row(records.recyclerView, loans.length() - 1) != null && !records.loading.isShowing());
        View accepted = null;
        for (int i = 0; i < loans.length(); i++) {
            JSONObject loan = loans.getJSONObject(i);
            View row = row(records.recyclerView, i);
            assertEquals(String.valueOf(loan.getInt("amount")), text(row, R.id.amountView));
            // periodView reads paid_installment over installments, e.g. 2/6 for the accepted loan.
            assertEquals(loan.getString("paid_installment") + "/" + loan.getString("installments"), text(row, R.id.periodView));
            if (loan.getString("status").equals("accepted")) {
                accepted = row;
            }
        }
        assertNotNull(accepted);
        assertEquals("2/6", text(accepted, R.id.periodView));
        assertEquals("Accepted", text(accepted, R.id.statusText));
        assertEquals(color(R.color.green), view(accepted, R.id.statusText).getBackgroundTintList().getDefaultColor());
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.actionText).getVisibility());
        // the row, bound again to a loan still pending, hides the installments link
        RecyclerView.ViewHolder holder = records.recyclerView.getChildViewHolder(accepted);
        int position = holder.getAdapterPosition();
        records.records.get(position).b = "pending";
        records.adapter.bindViewHolder((LoanRecordsAdapter.ViewHolder) holder, position);
        assertEquals(View.GONE, accepted.findViewById(R.id.actionText).getVisibility());
        // Restored and bound again so the link is visible for the tap below.
        records.records.get(position).b = "accepted";
        records.adapter.bindViewHolder((LoanRecordsAdapter.ViewHolder) holder, position);
        accepted.findViewById(R.id.actionText).performClick();
        Intent intent = waitForStarted();
        assertEquals(InstallmentsActivity.class.getName(), intent.getComponent().getClassName());

        JSONArray bills = list("api/loan/installments");
        InstallmentsActivity installments = Robolectric.buildActivity(InstallmentsActivity.class, intent).setup().get();
        // Waits for the full count and for the third row to be laid out, so the loop has rows to
        // read.
        waitFor(() -> installments.adapter.getItemCount() == bills.length() && row(installments.recyclerView, 2) != null
                && !installments.loading.isShowing());
        boolean[] seen = new boolean[2];
        // The loop stops at the first row not laid out, so only the laid-out bills are compared.
        for (int i = 0; i < bills.length() && row(installments.recyclerView, i) != null; i++) {
            JSONObject bill = bills.getJSONObject(i);
            View row = row(installments.recyclerView, i);
            assertEquals("Bill No: #" + bill.getString("installment_id"), text(row, R.id.billNo));
            assertEquals("Amount: " + bill.getInt("next_pay"), text(row, R.id.installmentAmount));
            assertEquals("Last Date: " + bill.getString("due_date"), text(row, R.id.senderNameText));
            boolean paid = bill.getString("status").equals("paid");
            // seen[0] marks a paid bill and seen[1] an unpaid one; the final check needs both
            // kinds on screen.
            seen[paid ? 0 : 1] = true;
            // Paid bills show Paid in green, the others Pay in red.
            assertEquals(paid ? "Paid" : "Pay", text(row, R.id.installmentStatus));
            assertEquals(color(paid ? R.color.green : R.color.red),
                    view(row, R.id.installmentStatus).getBackgroundTintList().getDefaultColor());
        }
        assertTrue(seen[0] && seen[1]);
    }
}
