// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// A call to the store service run on the client's executor. Kind 0 queries product details,
// kind 2 asks a buy intent, kind 3 acknowledges a purchase.
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class con implements Callable<Object> {
    private final pRn_2 client;
    private final Object first;
    private final Object second;
    private final int kind;

    public con(pRn_2 client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override public Object call() {
        final PlayBillingStandIn service = client.return_;
        final Handler handler = client.const_;
        switch (kind) {
            case 0: {
                final ArrayList<AUx_2> details = service.productDetails((List<AUX_2>) ((AuX_2) first).catch_);
                handler.post(() -> ((ProductDetailsResponseListener) second).postPurchasesUpdate(cON_2.catch_, details));
                return null;
            }
            case 2:
                return service.buyIntent((String) first, (String) second, new Bundle());
            default: {
                final pRN result = service.acknowledge(((app.requests.AcknowledgeRequest) first).purchaseToken);
                handler.post(() -> ((AcknowledgePurchaseResponseListener) second).onBillingFinished(result));
                return null;
            }
        }
    }
}
