/*
 * Opens a WhatsApp chat link for the stored phone when clicked, and shows a Bengali toast when no
 * app can handle the link.
 */
package com.braderex.topup.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final LoginSupportCallback owner;
    public final String phone;

    public WhatsAppClickListener(LoginSupportCallback owner, String str) {
        this.owner = owner;
        this.phone = str;
    }

    @Override
    public final void onClick(View view) {
        String str = phone;
        // The context for both the intent and the toast is the LoginSupportCallback's activity.
        Context context = owner.activity;
        try {
            Uri parse = Uri.parse("https://api.whatsapp.com/send?phone=" + str);
            // ACTION_VIEW lets any app that handles the link open it, such as a browser; the catch
            // only runs when none can.
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, parse));
        } catch (ActivityNotFoundException e) {
            // This exception is thrown if the WhatsApp app is not installed
            Toast.makeText(context, "Whatsapp আপনার ফোন এ ইনস্টল নেই", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
