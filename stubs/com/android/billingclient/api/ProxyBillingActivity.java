// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Shows the store's buy flow; the stand-in's flow ends at once with PlayBillingStandIn's answer.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayBillingStandIn.finishFlow(this);
        finish();
    }
}
