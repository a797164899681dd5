// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Receives the store's purchases-updated broadcasts for the client and hands them to its listener.
package com.android.billingclient.api;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class Lpt1 {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    public final Context catch_;
    public final PurchasesUpdatedListener class_;
    public final lpt1 final_;
    public final lpt1 native_;

    public Lpt1(Context context, PurchasesUpdatedListener listener) {
        this.catch_ = context;
        this.class_ = listener;
        this.final_ = new lpt1(this, true);
        this.native_ = new lpt1(this, false);
        final_.register(context, new IntentFilter(ACTION_PURCHASES_UPDATED));
        native_.register(context, new IntentFilter("com.android.vending.billing.ALTERNATIVE_BILLING"));
    }
}
