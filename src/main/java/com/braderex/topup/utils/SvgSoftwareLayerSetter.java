/*
 * Declares an empty class with no fields or methods.
 */
package com.braderex.topup.utils;

public class SvgSoftwareLayerSetter {
}
