/*
 * Empty placeholder type with only a no-argument constructor and no state.
 */
package com.braderex.topup.extras;

public class AccessToken {
    public AccessToken() {
    }
}
