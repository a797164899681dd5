// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The connection to the Play Store billing service; only a PlayBillingStandIn binder connects.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class COn_2 implements ServiceConnection {
    public final Object final_ = new Object();
    public final pRn_2 for_;
    public BillingClientStateListener if__2;
    public boolean do__2;

    public COn_2(pRn_2 client, BillingClientStateListener listener) {
        this.for_ = client;
        this.if__2 = listener;
    }

    /** Hands the setup result to the listener unless the connection was dropped. */
    public void catch_(pRN result) {
        synchronized (final_) {
            if (if__2 != null && !do__2) if__2.onBillingSetupFinished(result);
        }
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof PlayBillingStandIn) {
            for_.return_ = (PlayBillingStandIn) service;
            for_.catch_ = 2;
            for_.switch_ = for_.default__2 = for_.extends_ = for_.throw_ = for_.while_ = for_.finally_ = for_.super_ = true;
            for_.switch_(coN_2.const_(6));
            catch_(cON_2.switch_);
        } else {
            for_.catch_ = 0;
            for_.static_(coN_2.catch_(42, 6, cON_2.const_));
            catch_(cON_2.const_);
        }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
        for_.catch_ = 0;
        for_.return_ = null;
        for_.static_(coN_2.catch_(24, 6, cON_2.default__2));
        catch_(cON_2.default__2);
    }
}
