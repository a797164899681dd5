// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's timeout answer for a store call: kind 10 for a product-details query, kind 12
// for an acknowledgement; it logs the timeout and hands SERVICE_TIMEOUT to the listener.
package app.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.cON_2;
import com.android.billingclient.api.coN_2;
import com.android.billingclient.api.pRn_2;

import java.util.ArrayList;

public final class ResponseCallback implements Runnable {
    private final int kind;
    private final pRn_2 client;
    private final Object listener;

    public ResponseCallback(int kind, pRn_2 client, Object listener, boolean unused) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override public void run() {
        if (kind == 10) {
            client.static_(coN_2.catch_(24, 7, cON_2.default__2));
            ((ProductDetailsResponseListener) listener).postPurchasesUpdate(cON_2.default__2, new ArrayList());
        } else {
            client.static_(coN_2.catch_(24, 3, cON_2.default__2));
            ((AcknowledgePurchaseResponseListener) listener).onBillingFinished(cON_2.default__2);
        }
    }
}
