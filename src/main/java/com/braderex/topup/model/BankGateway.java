package com.braderex.topup.model;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * One entry of the bank list: {id, name, logo, ac_number, ac_holder, country}.
     */
    public static BankGateway from(JSONObject json) throws JSONException {
        BankGateway gateway = new BankGateway();
        // getInt throws JSONException on a missing or non-numeric id, so one bad entry fails this
        // call.
        gateway.id = json.getInt("id");
        gateway.name = json.getString("name");
        gateway.logo = json.getString("logo");
        gateway.accountNumber = json.getString("ac_number");
        gateway.accountHolder = json.getString("ac_holder");
        // Unlike the getters above, optString accepts a missing country and yields "" instead of
        // throwing.
        gateway.country = json.optString("country");
        return gateway;
    }
}
