// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// One product's purchase parameters: product details and offer token.
package com.android.billingclient.api;

public final class PRn {
    public final AUx_2 catch_;
    public final String class_;

    public PRn(cON_2 builder) {
        this.catch_ = (AUx_2) builder.do__2;
        this.class_ = (String) builder.if__2;
    }
}
