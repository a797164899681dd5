// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Builder of one product of a product-details query: id and type.
package com.android.billingclient.api;

public final class aUX_2 {
    public String catch_;
    public String class_;

    public aUX_2(int kind) {}
}
