// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(pRN billingResult);
}
