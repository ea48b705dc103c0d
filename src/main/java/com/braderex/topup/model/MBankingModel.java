package com.braderex.topup.model;

/**
 * A mobile banking provider; only its logo URL b is shown.
 */
public class MBankingModel {

    /**
     * The logo URL b is the only data here and stays null until set.
     */
    public String b;
}
