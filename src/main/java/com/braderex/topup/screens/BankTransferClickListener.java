/*
 * Handles the two buttons of the BankTransfer screen: mode 0 closes the screen, and any other mode
 * checks the transfer form and then opens a PIN confirmation dialog. The form values and
 * transfer.lastUrl are handed to a PinConfirmListener on the dialog's confirm button, and that
 * listener sends the request.
 */
package com.braderex.topup.screens;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braderex.topup.R;
import com.braderex.topup.extras.Helper;

import B.EditTextUtil;

public final class BankTransferClickListener implements View.OnClickListener {
    public final int mode;
    public final BankTransfer transfer;
    public BankTransferClickListener(BankTransfer transfer, int mode) {
        this.mode=mode;
        this.transfer = transfer;
    }
    @Override
    public void onClick(View v) {
        // Any mode other than 0 is treated as the submit button.
        switch (this.mode){
            case 0:
                int inb = BankTransfer.DEFAULT_INDEX;
                transfer.finish();
                break;
            default:
                String amt = EditTextUtil.textOf(transfer.amountInput);
                String acn = EditTextUtil.textOf(transfer.nameInput);
                String pin = EditTextUtil.textOf(transfer.pinInput);
                String acNo = EditTextUtil.textOf(transfer.numberInput);
                // Checks run in a fixed order: method selection first, then amount, name, pin and
                // account number. Each click therefore flags only the first failing field. A null
                // bankContainer means no method was chosen.
                if (transfer.bankContainer == null) {
                    Toast.makeText(transfer, "আপনি মেথড সিলেক্ট করেননি!", Toast.LENGTH_SHORT).show();
                } else if (amt.isEmpty()) {
                    transfer.amountInput.setError("Required...");
                    transfer.amountInput.requestFocus();
                } else if (acn.isEmpty()) {
                    transfer.nameInput.setError("Required...");
                    transfer.nameInput.requestFocus();
                } else if (pin.isEmpty()) {
                    transfer.pinInput.setError("Required...");
                    transfer.pinInput.requestFocus();
                } else if (acNo.isEmpty()) {
                    transfer.numberInput.setError("Required...");
                    transfer.numberInput.requestFocus();
                } else {
                    Helper.hideKeyboard(transfer);
                    String lastUrl = transfer.lastUrl;
                    final Dialog d = new Dialog(transfer);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.setContentView(R.layout.dialog_confirm_pin);
                    // The transparent background lets the layout draw its own frame, and
                    // MATCH_PARENT stretches the dialog to screen width. getWindow can return
                    // null, hence the guard.
                    if (d.getWindow() != null) {
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    EditText dp = d.findViewById(R.id.modalInput);
                    Button dbt = d.findViewById(R.id.dialogConfirm);

                    // Arguments map by position: acn becomes acName, the form's pin text fills the
                    // branchName slot, acNo is acNumber, amt is amount and lastUrl fills bankName.
                    // The PIN that is checked and sent is the one typed into dp.
                    dbt.setOnClickListener(new PinConfirmListener(transfer, dp, acn, pin, acNo, amt, lastUrl, d));
                    d.show();
                }
                break;
        }
    }
}
