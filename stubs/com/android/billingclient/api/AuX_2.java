// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Product-details query: the products asked for.
package com.android.billingclient.api;

import java.util.List;

public final class AuX_2 {
    public List catch_;
}
