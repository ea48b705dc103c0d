/*
 * Message dialog with a session line, a message line and an OK button. Callers fill it with
 * setMessages and choose the OK action with one of two methods. bindDismissButton only closes the
 * dialog. bindRedirectButton hands the tap to OperatorOrLogoutClickListener kind 2 with an
 * activity and a loading dialog. Because the dialog cannot be cancelled with the back key, the
 * bound OK handler decides how it ends.
 */
package com.braderex.topup.extras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.braderex.topup.R;

import java.util.Objects;

/**
 * Message dialog. Its views exist only after onCreate, so call show() before bindDismissButton,
 * bindRedirectButton or setMessages.
 */
public class ResponseMsg extends Dialog {

    public static final int DEFAULT_CODE;
    public TextView okButton;
    public TextView sessionView;
    public TextView messageView;
    public SharedPreferenceManager prefs;


    public final void bindDismissButton() {
        // A view holds one click listener, so whichever bind call comes last decides what OK does.
        this.okButton.setOnClickListener(new ResponseMsg$1(this));
    }

    public final void bindRedirectButton(Activity activity, Loading loading) {
        // The listener also receives the loading dialog and activity, so the OK tap can act on
        // them as well as on this dialog.
        this.okButton.setOnClickListener(new OperatorOrLogoutClickListener(this, loading, activity, 2));
    }

    public final void setMessages(String message, String session) {
        // Both views are null until onCreate, so calling this before the first show() throws
        // NullPointerException.
        this.sessionView.setText(session);
        this.messageView.setText(message);
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131558596);
        this.prefs = new SharedPreferenceManager(this.getContext());
        ImageView close = (ImageView) this.findViewById(R.id.dismissible);
        this.sessionView = (TextView) this.findViewById(R.id.session);
        this.messageView = (TextView) this.findViewById(R.id.message);
        this.okButton = (TextView) this.findViewById(R.id.okMessage);


        Window window = this.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(17170445)));
        // With cancelling off, the back key leaves the dialog open until a bound handler closes
        // it.
        this.setCancelable(false);

    }


    static {

        DEFAULT_CODE = 0;
    }

    public ResponseMsg(Context context) {
        super(context);
    }

    public interface DialogCallback {
    }
}
