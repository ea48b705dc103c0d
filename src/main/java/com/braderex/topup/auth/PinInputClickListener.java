/*
 * Handles the two buttons of the PIN and password screen, chosen by action: 0 closes the screen,
 * and any other value validates the four input fields and, if they all pass, opens a registration
 * confirmation bottom sheet. Validation runs in a fixed order and stops at the first failure,
 * setting an error on that field and focusing it. On success, the registration details already
 * held by the activity are bundled with the password and PIN and handed to the sheet as its
 * arguments.
 */
package com.braderex.topup.auth;

import android.os.Bundle;
import android.view.View;

import com.braderex.topup.extras.Helper;
import com.braderex.topup.extras.RegistrationConfirmationBottomSheet;

import B.EditTextUtil;

public final class PinInputClickListener implements View.OnClickListener {

    public final int action;
    public final PinInputActivity activity;

    public PinInputClickListener(PinInputActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PinInputActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                String pin = EditTextUtil.textOf(activity.pinInput);
                String cPin = EditTextUtil.textOf(activity.confirmPinInput);
                String password = EditTextUtil.textOf(activity.passwordInput);
                String cPassword = EditTextUtil.textOf(activity.confirmPasswordInput);
                // Order matters: password length first, then password match, then PIN length, then
                // PIN match, so only one error shows at a time; for example, a 4-character
                // password together with a wrong PIN reports only the password.
                if (password.length() < 6) {
                    activity.passwordInput.setError("\u09b8\u09b0\u09cd\u09ac\u09a8\u09bf\u09ae\u09cd\u09a8 \u099b\u09df \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09a6\u09bf\u09a4\u09c7 \u09b9\u09ac\u09c7");
                    activity.passwordInput.requestFocus();
                    return;
                } else if (!cPassword.equals(password)) {
                    activity.confirmPasswordInput.setError("\u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09aa\u09be\u09b8\u09df\u09be\u09b0\u09cd\u09a1 \u09ae\u09bf\u09b2\u09c7 \u09a8\u09bf");
                    activity.confirmPasswordInput.requestFocus();
                    return;
                } else if (pin.length() != 6) {
                    activity.pinInput.setError("\u099b\u09df \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09a6\u09bf\u09a4\u09c7 \u09b9\u09ac\u09c7");
                    activity.pinInput.requestFocus();
                    return;
                } else if (!cPin.equalsIgnoreCase(pin)) {
                    activity.confirmPinInput.setError("\u09aa\u09c1\u09a8\u09b0\u09be\u09df \u09aa\u09bf\u09a8 \u09ae\u09bf\u09b2\u09c7 \u09a8\u09bf");
                    activity.confirmPinInput.requestFocus();
                    return;
                } else {
                    Helper.hideKeyboard(activity);
                    String name = activity.name;
                    String country = activity.country;
                    String phone = activity.phone;
                    String type = activity.type;
                    String selfie = activity.selfie;
                    RegistrationConfirmationBottomSheet rsbs = new RegistrationConfirmationBottomSheet();

                    Bundle b = new Bundle();
                    b.putString("name", name);
                    b.putString("country", country);
                    b.putString("phone", phone);
                    b.putString("type", type);
                    b.putString("selfie", selfie);
                    // The confirmation values are stored: cPassword equals password by the check
                    // above, and cPin matches pin ignoring case.
                    b.putString("password", cPassword);
                    b.putString("pin", cPin);

                    rsbs.setArguments(b);
                    rsbs.show(activity.getSupportFragmentManager(), rsbs.getTag());
                }
        }
    }
}
