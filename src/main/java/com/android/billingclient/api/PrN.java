/*
 * Holds two public mutable fields and no behaviour; callers fill them and read them directly.
 */
package com.android.billingclient.api;

/**
 * The app's own minified value pair (not Play Billing's): a number with its text, as an HTTP
 * response's status and body, or a theme colour's value and name.
 */
public final class PrN {
    public int catch_;
    public String class_;
}
