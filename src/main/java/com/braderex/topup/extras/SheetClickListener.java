package com.braderex.topup.extras;

import android.view.View;

/**
 * Buttons of RegistrationConfirmationBottomSheet. Kind 0 (the cancel button, the only kind in
 * use) closes the sheet.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final RegistrationConfirmationBottomSheet sheet;
    public final int kind;

    public SheetClickListener(RegistrationConfirmationBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    /**
     * kind is never read; every instance simply closes the sheet.
     */
    @Override
    public final void onClick(View view) {
        sheet.dismiss();
    }
}
