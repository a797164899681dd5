// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Asks the store service for a buy intent with the flow's extra parameters.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class Con_2 implements Callable<Bundle> {
    private final pRn_2 client;
    private final String productId;
    private final String productType;
    private final Bundle extras;

    /**
     * apiVersion and params are ignored; the library builds the buy request from them.
     */
    public Con_2(pRn_2 client, int apiVersion, String productId, String productType, prN_2 params, Bundle extras) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.extras = extras;
    }

    @Override public Bundle call() {
        return client.return_.buyIntent(productId, productType, extras);
    }
}
