package com.braderex.topup.screens;

import android.util.Log;

class LoanRecordsActivity$2 implements v0.k_2 {
    public LoanRecordsActivity$2() {

    }

    @Override
    public final void f(v0.n_2 error) {
        // String.valueOf allows a null message, which then logs as "null".
        Log.e("@@@", String.valueOf(error.getMessage()));
    }
}
