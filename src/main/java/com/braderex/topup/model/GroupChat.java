package com.braderex.topup.model;

/**
 * One group chat message: the sender's user id and name, the date and the text.
 */
public class GroupChat {

    public int userId;
    public String name;
    /**
     * The date is plain text; nothing here parses or validates it.
     */
    public String date;
    public String message;
}
