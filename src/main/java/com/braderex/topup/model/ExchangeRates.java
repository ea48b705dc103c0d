package com.braderex.topup.model;

/**
 * One exchange rate row: icon URL a, title b, subtitle c and amount d (a "+" in d means rising).
 */
public class ExchangeRates {

    public String a;
    public String b;
    public String c;
    /**
     * Kept as text so a "+" sign stays available for the rising check.
     */
    public String d;
}
