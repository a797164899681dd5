// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onBillingFinished(pRN billingResult);
}
