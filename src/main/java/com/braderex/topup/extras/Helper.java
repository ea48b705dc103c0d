package com.braderex.topup.extras;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Helper {

    /**
     * Copies the number as plain text under the label "text". The toast shows the number followed
     * by a fixed suffix.
     */
    public static void copyToClipboard(Context context, String number) {
        // Get the clipboard manager
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Create a new clip with the given number as text
        ClipData clip = ClipData.newPlainText("text", number);

        // Set the new clip as the primary clip
        clipboard.setPrimaryClip(clip);

        // Show a Toast message to notify the user that the number has been copied
        Toast.makeText(context, number + " \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7\u0964", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
