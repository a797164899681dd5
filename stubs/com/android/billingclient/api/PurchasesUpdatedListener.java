// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchaseResult(pRN billingResult, List purchases);
}
