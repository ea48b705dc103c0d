/*
 * Handles the recharge screen's buttons, with action choosing the branch: 0 closes the screen, 1
 * to 4 pick a preset amount, and any other value validates the form and opens a password dialog
 * with a PIN field. The dialog's confirm button gets a MultiClickListener in mode 1, carrying the
 * number, amount and pending request captured at this click.
 */
package com.braderex.topup.screens;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.braderex.topup.extras.Helper;

import B.EditTextUtil;

public final class RechargeClickListener implements View.OnClickListener {
    public final int action;
    public final Recharge recharge;

    public RechargeClickListener(Recharge recharge, int action) {
        this.action = action;
        this.recharge = recharge;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                int u = Recharge.DEFAULT_FLAG;
                recharge.finish();
            }
            case 1 -> {
                Recharge recharge = this.recharge;
                // The tapped button goes first, the other three follow, and the amount is passed
                // as text; each preset case rotates the same four buttons.
                recharge.highlightAmount(recharge.option1Button,
                        recharge.option2Button, recharge.option3Button, recharge.option4Button, "20");
            }
            case 2 -> {
                Recharge recharge = this.recharge;
                recharge.highlightAmount(recharge.option2Button,
                        recharge.option1Button, recharge.option3Button, recharge.option4Button, "50");
            }
            case 3 -> {
                Recharge recharge = this.recharge;
                recharge.highlightAmount(recharge.option3Button,
                        recharge.option2Button, recharge.option1Button, recharge.option4Button, "100");
            }
            case 4 -> {
                Recharge recharge = this.recharge;
                recharge.highlightAmount(recharge.option4Button,
                        recharge.option2Button, recharge.option3Button, recharge.option1Button, "200");
            }
            default -> {
                Recharge recharge = this.recharge;
                String number = EditTextUtil.textOf(recharge.phoneInput);
                String amountText = EditTextUtil.textOf(recharge.amountInput);

                // Checks run in order and stop at the first failure: no operator container, then a
                // number that is not exactly 11 characters, then an empty amount. A 10-character
                // number is rejected even when an amount is filled in.
                if (recharge.operatorContainer == null) {
                    Toast.makeText(recharge, "অপারেটর সিলেক্ট করুন", Toast.LENGTH_SHORT).show();
                } else if (number.length() != 11) {
                    recharge.phoneInput.setError("Number must be 11 digits");
                    recharge.phoneInput.requestFocus();
                } else if (amountText.isEmpty()) {
                    recharge.amountInput.setError("Required...");
                    recharge.amountInput.requestFocus();
                } else {
                    Helper.hideKeyboard(recharge);
                    // Read now, so the dialog keeps this value even if pendingRequest changes
                    // before the PIN is confirmed.
                    String operatorCopy = recharge.pendingRequest;
                    Dialog passwordDialog = new Dialog(recharge);
                    passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    passwordDialog.setContentView(2131558472);
                    if (passwordDialog.getWindow() != null) {
                        // Color 0 is fully transparent, and -1 by -2 makes the window match the
                        // parent's width and wrap its content's height.
                        passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        passwordDialog.getWindow().setLayout(-1, -2);
                    }
                    EditText pinInput = passwordDialog.findViewById(2131362506);
                    // The values handed to MultiClickListener are fixed at this point.
                    passwordDialog.findViewById(2131362632).setOnClickListener(
                            new MultiClickListener(recharge, pinInput, number, amountText, operatorCopy, passwordDialog, 1));
                    passwordDialog.show();
                }
            }
        }
    }
}
