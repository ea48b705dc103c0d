package com.braderex.topup.model;

/**
 * One bank of the bank transfer list: its name and logo URL.
 */
public class Bank {

    /**
     * Plain holder with no logic; both fields stay null until assigned.
     */
    public String name;
    public String logo;
}
