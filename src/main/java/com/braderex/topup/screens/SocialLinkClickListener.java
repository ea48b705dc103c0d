/*
 * Opens a Telegram or WhatsApp chat from a button on the Complain screen, given the handle to use.
 * Mode 0 builds a Telegram link and any other mode a WhatsApp send link, each by appending handle
 * unchanged. The link is started as an ACTION_VIEW intent from owner.complain.
 */
package com.braderex.topup.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final Complain$1 owner;
    public final String handle;
    public SocialLinkClickListener(Complain$1 owner, String handle, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                String tl = handle;
                // owner.complain serves as the context both for starting the activity and for the
                // fallback toast.
                Context con = owner.complain;
                try {
                    Intent teleIntent = new Intent(Intent.ACTION_VIEW);
                    teleIntent.setData(Uri.parse("https://t.me/" + tl));
                    con.startActivity(teleIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(con, "Please Install Telegram", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                String wp = handle;
                Context cntx = owner.complain;
                try {
                    // handle goes into the phone parameter as is, without encoding, so it must
                    // already be in the form the link expects.
                    String number = "https://api.whatsapp.com/send?phone=" + wp;
                    Uri uri = Uri.parse(number);
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
                    cntx.startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(cntx, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                break;
        }
    }
}
