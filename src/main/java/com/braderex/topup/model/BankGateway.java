package com.braderex.topup.model;

/**
 * A bank gateway for adding money: id, name, logo URL and the account to pay into.
 */
public class BankGateway {

    public int id;
    public String name;
    public String logo;
    public String accountNumber;
    public String accountHolder;
    public String country;
}
