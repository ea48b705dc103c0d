/*
 * Moves focus to a linked field when Delete is pressed in an empty field, so a row of short inputs
 * can be erased backwards from one field to the one before it.
 */
package com.braderex.topup.auth;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class BackspaceFocusListener implements View.OnKeyListener {

    public final EditText currentField;
    public final EditText nextField;

    public BackspaceFocusListener(EditText currentField, EditText nextField) {
        this.currentField = currentField;
        this.nextField = nextField;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Delete counts, so one press moves focus once; a null nextField
        // leaves the event to normal handling.
        if (keyCode == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN
                && currentField.getText().toString().isEmpty()
                && nextField != null) {
            nextField.requestFocus();
            return true;
        }

        return false;
    }
}
