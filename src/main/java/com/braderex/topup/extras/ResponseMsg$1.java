/*
 * Click handler that only closes the given ResponseMsg; bindDismissButton installs it on the OK
 * button.
 */
package com.braderex.topup.extras;

import android.view.View;

class ResponseMsg$1 implements View.OnClickListener {
    public final ResponseMsg dialog;

    public ResponseMsg$1(ResponseMsg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

}
