// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The update part of a billing flow's parameters.
package com.android.billingclient.api;

public class SubscriptionUpdateParams {
    public Object oldPurchaseToken;
    public int replacementMode;
    public Object externalTransactionId;
}
