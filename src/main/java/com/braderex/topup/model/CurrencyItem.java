package com.braderex.topup.model;

/**
 * A currency of the rates list: its code (such as "BDT") and flag image URL, which may be "".
 */
public class CurrencyItem {

    public String code;
    public String flag;

    /**
     * Both values are stored as given; an empty flag is kept as "".
     */
    public CurrencyItem(String code, String flag) {
        this.code = code;
        this.flag = flag;
    }
}
