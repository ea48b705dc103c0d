package com.braderex.topup.model;

/**
 * A bill provider: its name and logo URL.
 */
public class PayBillModel {

    /**
     * PayBill$3 fills both fields from one entry of the biller list.
     */
    public String name;
    public String logo;
}
