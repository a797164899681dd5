// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The billing client. catch_ is its connection state (0 disconnected, 1 connecting, 2 connected,
// 3 closed); return_ is the Play Store billing service once bound (a PlayBillingStandIn here).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class pRn_2 {
    public volatile int catch_ = 0;
    public final String class_ = "7.1.1";
    public final Context native_;
    public final Handler const_ = new Handler(Looper.getMainLooper());
    public final Lpt1 final_;
    public final Object abstract_;
    public volatile COn_2 static_;
    public volatile PlayBillingStandIn return_;
    public ExecutorService strictfp_;
    public boolean switch_, default__2, extends_, continue_, throw_, while_, finally_, super_;
    public final List<Object> log = new ArrayList<>();

    public pRn_2(Object pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
        this.abstract_ = pendingPurchasesParams;
        this.native_ = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.final_ = new Lpt1(this.native_, listener);
    }

    /** isReady */
    public boolean catch_() {
        return catch_ == 2 && static_ != null && return_ != null;
    }

    public Handler const_() {
        return Looper.myLooper() == null ? const_ : new Handler(Looper.myLooper());
    }

    public void switch_(Object logEntry) { log.add(logEntry); }

    public void static_(Object logEntry) { log.add(logEntry); }

    /** The result to report when a call could not be started. */
    public pRN native_() {
        return (catch_ == 0 || catch_ == 3) ? cON_2.throws_ : cON_2.const_;
    }

    /**
     * Runs a store call. The stand-in's store answers at once, so the call runs on the calling
     * thread; a call still unfinished at the timeout would be cancelled and onTimeout run.
     */
    public <T> Future<T> return_(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (strictfp_ == null) strictfp_ = Executors.newFixedThreadPool(1);
        try {
            final FutureTask<T> future = new FutureTask<>(call);
            future.run();
            // The call already ran above, so the future is always done when this delay ends, and
            // onTimeout never runs in this stub. The library runs the call on its executor, where
            // it can still be pending and time out.
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    /** queryPurchasesAsync */
    public void class_(QueryPurchasesParams params, auX_2 listener) {
        if (!catch_()) {
            static_(coN_2.catch_(2, 9, cON_2.throws_));
            listener.const_(cON_2.throws_, new ArrayList<>());
            return;
        }
        final PlayBillingStandIn service = return_;
        final Handler handler = const_();
        if (return_(() -> {
            final List<Purchase> purchases = service.purchases(params.productType);
            handler.post(() -> listener.const_(cON_2.catch_, purchases));
            return null;
        }, 30000L, () -> listener.const_(cON_2.default__2, new ArrayList<>()), handler) == null) {
            listener.const_(native_(), new ArrayList<>());
        }
    }

    /** Reports a failed billing flow to the purchases-updated listener. */
    public void final_(pRN result) {
        const_().post(() -> final_.class_.onPurchaseResult(result, null));
    }
}
