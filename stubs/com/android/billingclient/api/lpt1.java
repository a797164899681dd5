// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Broadcast receiver of the store's purchase results.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;

public final class lpt1 extends BroadcastReceiver {
    private final Lpt1 owner;
    private final boolean purchases;
    private boolean registered;

    public lpt1(Lpt1 owner, boolean purchases) {
        this.owner = owner;
        this.purchases = purchases;
    }

    void register(Context context, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(this, filter);
        registered = true;
    }

    /** Unregisters. */
    public synchronized void class_(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (!purchases || owner.class_ == null) return;
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        pRN result = new pRN(code, intent.getStringExtra("DEBUG_MESSAGE"));
        ArrayList<String> json = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
        ArrayList<Purchase> list = null;
        if (json != null) {
            list = new ArrayList<>();
            for (int i = 0; i < json.size(); i++) {
                try {
                    list.add(new Purchase(json.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : ""));
                } catch (org.json.JSONException e) {
                    result = new pRN(6, "Error parsing purchase");
                }
            }
        }
        owner.class_.onPurchaseResult(result, list);
    }
}
