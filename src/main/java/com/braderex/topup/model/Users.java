package com.braderex.topup.model;

/**
 * An admin (agent) the user can chat with; only the id is kept.
 */
public class Users {

    /**
     * Stays 0 until setId runs.
     */
    public int id;

    public void setId(int id) {
        this.id = id;
    }
}
