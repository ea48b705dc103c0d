/*
 * One click listener class serving three screens, where kind picks the behaviour and the Object
 * fields mean something different for each kind. Kind 0 submits a PayBill payment, kind 1 submits
 * a Recharge, and any other kind moves a single-choice highlight in LoanActivity. The first two
 * require a six-character PIN, show their screen's loading dialog and send a JSON body through
 * that screen's own request class with a 10 s first timeout.
 */
package com.braderex.topup.screens;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.braderex.topup.R;
import B.EditTextUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiClickListener implements View.OnClickListener {
  /**
   * Picks the branch in onClick; the constructor arguments must match the types that branch casts
   * to, or a ClassCastException is thrown on click.
   */
  public final int kind;
  public final AppCompatActivity activity;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Serializable fourth;
  /**
   * Used as a Dialog in kinds 0 and 1, and as a TextView in the loan branch.
   */
  public final KeyEvent.Callback dialog;

  public MultiClickListener(AppCompatActivity activity, Object first, Object second, Object third, Serializable fourth, KeyEvent.Callback dialog, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View it) {
    switch (kind) {
      // In this branch, first is the PIN EditText, second the account number, third the amount and
      // fourth the billing name.
      case 0: {
        String accountNumber = (String) this.second;
        String amount = (String) this.third;
        String billingName = (String) this.fourth;
        PayBill bill = (PayBill) this.activity;
        EditText pin = (EditText) this.first;
        String pinStr = EditTextUtil.textOf(pin);
        // Only the length is checked; any PIN that is not exactly six characters sets an error on
        // the field, and nothing is sent.
        if (pinStr.length() != 6) {
          pin.setError("\u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09bf\u09a8 \u09a6\u09bf\u09a8");
          pin.requestFocus();
        } else {

          // The loading view is shown before the request is queued.
          bill.loading.show();

          JSONObject body = new JSONObject();

          // JSONObject.put declares a checked exception; with literal keys and string values it is
          // wrapped here rather than expected.
          try {
            body.put("billing_name", billingName);
            body.put("account_number", accountNumber);
            body.put("amount", amount);
            body.put("pin", pinStr);
          } catch (JSONException e) {
            throw new RuntimeException(e);
          }

          // The d_2 callback receives the dialog, amount and PIN field with kind 3, and
          // PayBillErrorListener kind 0 handles errors.
          JsonObjectRequest request = new PayBill$2(
            bill,
            bill.payUrl,
            body,
            new androidx.fragment.app.d_2(bill, (Dialog) this.dialog, amount, pin, 3),
            new PayBillErrorListener(bill, 0)
          );

          // A new queue is created for each submit, with a 10 s first timeout and Volley's default
          // retry count and backoff.
          RequestQueue queue = Volley.newRequestQueue(bill);
          request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
          queue.add(request);
        }
        break;
      }
      case 1: {
        // In this branch, second is the phone number, third the amount and fourth the
        // sub-operator.
        String number = (String) this.second;
        String amount = (String) this.third;
        String subOperator = (String) this.fourth;
        Recharge recharge = (Recharge) this.activity;
        EditText pin = (EditText) this.first;
        String pinStr = EditTextUtil.textOf(pin);
        if (pinStr.length() != 6) {
          pin.setError("\u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09bf\u09a8 \u09a6\u09bf\u09a8");
          pin.requestFocus();
        } else {

          recharge.loadingDialog.show();

          JSONObject params = new JSONObject();

          try {
            params.put("number", number);
            // The sub-operator string is sent under both "sub_operator" and "operator_name", and
            // the type is always "prepaid".
            params.put("sub_operator", subOperator);
            params.put("operator_name", subOperator);
            params.put("type", "prepaid");
            params.put("amount", amount);
            params.put("pin", pinStr);
          } catch (JSONException e) {
            throw new RuntimeException(e);
          }

          // Same pattern as kind 0, using kind 4 for d_2 and RechargeErrorListener for errors.
          JsonObjectRequest request = new RechargeJsonRequest(
            recharge,
            recharge.rechargeUrl,
            params,
            new androidx.fragment.app.d_2(recharge, (Dialog) this.dialog, amount, pin, 4),
            new RechargeErrorListener(recharge)
          );

          RequestQueue queue = Volley.newRequestQueue(recharge);
          request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
          queue.add(request);
        }
        break;
      }
      default: {
        // In this branch, first is a one-element array holding the selected layout, shared by
        // every option in the group. Second is the tapped layout and third its label. Fourth is a
        // one-element String array that receives the value, and dialog is a TextView that displays
        // it.
        int defaultIndex = LoanActivity.DEFAULT_INDEX;
        LoanActivity loanActivity = (LoanActivity) this.activity;
        RelativeLayout[] selected = (RelativeLayout[]) this.first;
        RelativeLayout previous = selected[0];
        RelativeLayout clicked = (RelativeLayout) this.second;
        // Tapping the option that is already selected does nothing. Example: with option A
        // selected, tapping B resets A to its plain background and black text, highlights B with
        // white text, stores B's label in both places and makes B the selection.
        if (previous != clicked) {
          // Null on the first tap in a group, when nothing has been selected yet.
          if (previous != null) {
            previous.setBackgroundResource(2131231242);
            ((TextView) previous.getChildAt(0)).setTextColor(ContextCompat.getColor(loanActivity, R.color.black));
          }
          clicked.setBackgroundResource(2131230891);
          int selectedColor = ContextCompat.getColor(loanActivity, R.color.white);
          TextView label = (TextView) this.third;
          label.setTextColor(selectedColor);
          // The label's trimmed text is what gets stored and shown.
          String value = label.getText().toString().trim();
          ((String[]) this.fourth)[0] = value;
          ((TextView) this.dialog).setText(value);
          selected[0] = clicked;
        }
        break;
      }
    }
  }
}
