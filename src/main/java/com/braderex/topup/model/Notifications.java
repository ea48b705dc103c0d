package com.braderex.topup.model;

/**
 * One notification of the timeline: title, message and time text.
 */
public class Notifications {

    public String title;
    public String message;
    /**
     * The time is display text; nothing here parses or sorts it.
     */
    public String time;
}
