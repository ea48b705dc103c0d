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
    public static BankGateway from(JSONObject o) throws JSONException {
        BankGateway g = new BankGateway();
        g.id = o.getInt("id");
        g.name = o.getString("name");
        g.logo = o.getString("logo");
        g.accountNumber = o.getString("ac_number");
        g.accountHolder = o.getString("ac_holder");
        g.country = o.optString("country");
        return g;
    }
}
