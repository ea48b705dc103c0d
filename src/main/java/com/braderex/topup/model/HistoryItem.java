package com.braderex.topup.model;

import java.util.HashMap;

/**
 * One transaction of the history list, with its details as key/value text.
 */
public class HistoryItem {

    public int id;
    public String historyType;
    public String amount;
    public String status;
    public String createdAt;
    /**
     * Null until assigned; every detail, numbers included, is stored as text.
     */
    public HashMap<String, String> details;
}
