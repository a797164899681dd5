// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's second proxy activity (alternative billing); the app only checks its superclass.
package com.android.billingclient.api;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
}
