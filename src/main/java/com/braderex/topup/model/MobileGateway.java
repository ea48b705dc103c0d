package com.braderex.topup.model;

/**
 * A mobile payment gateway for adding money: id, name, number to send to, sending type and logo URL.
 */
public class MobileGateway {

    public int id;
    public String name;
    /**
     * Kept as text so leading zeros and a plus sign survive.
     */
    public String number;
    public String sendingType;
    public String logo;
}
