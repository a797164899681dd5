// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Purchases response listener.
package com.android.billingclient.api;

import java.util.List;

public interface auX_2 {
    void const_(pRN billingResult, List list);
}
