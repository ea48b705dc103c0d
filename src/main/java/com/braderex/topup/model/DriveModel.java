package com.braderex.topup.model;

/**
 * A drive (data) package of one operator, as the package list returns it.
 */
public class DriveModel {

    public int id;
    public String title;
    /**
     * Unassigned int fields read as 0, the same as a real zero discount or price.
     */
    public int discount;
    public int price;
    public String validType;
    public String operator;
    public String type;
}
