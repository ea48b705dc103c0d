package com.braderex.topup.model;

/**
 * One direct message: the sender's user id and the text.
 */
public class Chats {

    /**
     * Plain holder: senderId stays 0 and message null until assigned.
     */
    public int senderId;
    public String message;
}
