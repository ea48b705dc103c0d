/*
 * One click handler class for the MobileBanking screen, routed by kind. Kinds 1 and 2 pick
 * send-money or cash-out, 3 to 6 pick a preset amount row, 0 closes the screen and any other value
 * starts the submit. The tab handlers set tabSelected and transactionType, which the submit step
 * reads later. Submit checks the tab, the number and the amount in that order, then opens a PIN
 * dialog whose confirm button gets a PinConfirmClickListener carrying the bank name, type, number
 * and amount.
 */
package com.braderex.topup.screens;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.braderex.topup.R;
import com.braderex.topup.extras.Helper;

import B.EditTextUtil;

public final class MobileBankingClickListener implements View.OnClickListener {
    public final int kind;
    public final MobileBanking banking;

    public MobileBankingClickListener(MobileBanking banking, int kind) { this.kind = kind; this.banking = banking; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1 -> handleSendMoney();
            case 2 -> handleCashOut();
            case 3 -> handleFirst();
            case 4 -> handleSecond();
            case 5 -> handleThird();
            case 6 -> handleFourth();
            case 0 -> handleBack();
            default -> handleApply();
        }
    }

    private void handleSendMoney() {
        AppCompatButton selected = banking.sendMoneyTab;
        AppCompatButton other = banking.cashOutTab;
        banking.tabSelected = true;
        // Highlight the chosen tab and reset the other one
        selected.setBackgroundResource(2131230892);
        other.setBackgroundResource(2131230891);
        // This exact string later becomes the request's type field.
        banking.transactionType = "Send Money";
    }

    private void handleCashOut() {
        AppCompatButton selected = banking.cashOutTab;
        AppCompatButton other = banking.sendMoneyTab;
        banking.tabSelected = true;
        // Highlight the chosen tab and reset the other one
        selected.setBackgroundResource(2131230892);
        other.setBackgroundResource(2131230891);
        banking.transactionType = "Cash Out";
    }

    private void handleBack() {
        // Handle back button click
        banking.finish();
    }

    private void handleFirst() {
        // bindRowGroup takes the chosen row first, then the other three rows, then that row's
        // amount text, e.g. the third row passes "10000".
        banking.bindRowGroup(banking.firstRow, banking.secondRow, banking.thirdRow, banking.fourthRow, "500");
    }

    private void handleSecond() {
        banking.bindRowGroup(banking.secondRow, banking.firstRow, banking.thirdRow, banking.fourthRow, "5000");
    }

    private void handleThird() {
        banking.bindRowGroup(banking.thirdRow, banking.secondRow, banking.firstRow, banking.fourthRow, "10000");
    }

    private void handleFourth() {
        banking.bindRowGroup(banking.fourthRow, banking.secondRow, banking.thirdRow, banking.firstRow, "25000");
    }

    private void handleApply() {
        EditText mobileInput = banking.mobileNumberInput;
        String number = EditTextUtil.textOf(mobileInput);
        EditText amountInput = banking.amountInput;
        String amount = EditTextUtil.textOf(amountInput);
        String bkashMessage = "\u099f\u09cd\u09b0\u09be\u099e\u09cd\u099c\u09c7\u0995\u09b6\u09a8 \u0986\u0987\u09a1\u09bf \u09b8\u09bf\u09b2\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7\u09a8\u09a8\u09bf!";

        // Validation stops at the first failing check. With no tab chosen it shows a toast; an
        // empty number or amount puts an error on that field and focuses it.
        if (!banking.tabSelected) {
            Toast.makeText(banking, bkashMessage, Toast.LENGTH_SHORT).show();
        } else if (number.isEmpty()) {
            banking.mobileNumberInput.setError("\u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u09a6\u09bf\u09a8");
            banking.mobileNumberInput.requestFocus();
        } else if (amount.isEmpty()) {
            banking.amountInput.setError("\u098f\u09ae\u09be\u0989\u09a8\u09cd\u099f \u09a6\u09bf\u09a8");
            banking.amountInput.requestFocus();
        } else {
            // The local type holds the bank name, which becomes mbank_name in the request, while
            // transactionType becomes type.
            String type = banking.bankName;
            String transactionType = banking.transactionType;
            Helper.hideKeyboard(banking);

            // for dialog box
            Dialog dialog = new Dialog(banking);
            // The title feature must be requested before setContentView. The transparent,
            // full-width window lets the layout draw its own frame.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_pin_input_p);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The PIN field is handed to the confirm listener, which reads it and shows errors on
            // it.
            EditText pinInput = (EditText) dialog.findViewById(R.id.pin_input_p);
            dialog.findViewById(R.id.pin_confirm).setOnClickListener(
                    new PinConfirmClickListener(banking, pinInput, type, transactionType, number, amount, dialog)
            );
            dialog.show();
        }
    }

}
