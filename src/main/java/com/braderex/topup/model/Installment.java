package com.braderex.topup.model;

/**
 * One loan installment bill: installment id a, due date b, status c ("paid"/"unpaid"), amount d.
 */
public class Installment {

    public String a;
    public String b;
    public String c;
    /**
     * Unlike the text fields, amount d is an int and holds no fraction.
     */
    public int d;

    public void setInstallmentID(String installmentID) {
        this.a = installmentID;
    }

    public void setDate(String date) {
        this.b = date;
    }

    /**
     * The setter stores any text; "paid" and "unpaid" are not enforced here.
     */
    public void setStatus(String status) {
        this.c = status;
    }

    public void setTotal(int total) {
        this.d = total;
    }
}
