// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// One product of a product-details query: id and type.
package com.android.billingclient.api;

public final class AUX_2 {
    public final String catch_;
    public final String class_;

    public AUX_2(aUX_2 builder) {
        this.catch_ = builder.catch_;
        this.class_ = builder.class_;
    }
}
