package com.braderex.topup.model;

/**
 * A mobile operator of the recharge picker: logo drawable id a and name b.
 */
public class Operator {

    /**
     * Both fields are final, so an operator never changes after construction.
     */
    public final int a;
    public final String b;

    public Operator(int drawableRes, String name) {
        this.a = drawableRes;
        this.b = name;
    }
}
