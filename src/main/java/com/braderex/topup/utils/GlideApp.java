/*
 * Declares a class with no members that cannot be instantiated.
 */
package com.braderex.topup.utils;

public final class GlideApp {
    private GlideApp() {
    }
}
