package com.braderex.topup.model;

/**
 * One loan: amount a, status b, installments c, total amount d, paid installments e, per installment f.
 */
public class LoanRecords {

    public int a;
    public String b;
    public String c;
    /**
     * Total d and paid e are text, unlike amount a, so arithmetic on them needs parsing first.
     */
    public String d;
    public String e;
    /**
     * Only f can hold a fraction; none of the setters check their values.
     */
    public double f;

    public void setAmount(int amount) {
        this.a = amount;
    }

    public void setStatus(String status) {
        this.b = status;
    }

    public void setInstallments(String installments) {
        this.c = installments;
    }

    public void setTotalAmount(String totalAmount) {
        this.d = totalAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.e = paidAmount;
    }

    public void setPerInstallment(double perInstallment) {
        this.f = perInstallment;
    }
}
