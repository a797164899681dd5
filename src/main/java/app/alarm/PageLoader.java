/*
 * Starts asynchronous page loads for the variant chosen by the kind number given at construction:
 * 0 to 27, with any other value sent to a shared default branch. final_ reads an Integer from the
 * load request, using 0 when it is absent, and for kinds 0, 23, 25 and 26 sets it to 0 on a
 * refresh load. It then packs that value, the request and a kind number into a PageLoadCallable,
 * submits it with Guava's Futures.submit and returns the ListenableFuture. Kinds 23 to 26 run on
 * the networkIO executor and all other kinds on if__2, while catch_ returns the request's class_
 * field whatever the kind.
 */
package app.alarm;

import androidx.paging.CoM4_2;
import androidx.paging.LPt4;
import androidx.paging.cOm3_2;
import androidx.paging.cOm5_2;
import androidx.paging.PagingSource;

import app.di.ServiceLocator;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * Both fields are final and set only in the constructor, so repeated calls of catch_ and final_ on
 * one instance always dispatch the same way.
 */
public final class PageLoader extends LPt4 {
    /**
     * Selects the branch in both catch_ and final_ and is forwarded to PageLoadCallable, except
     * that values outside 0 to 27 are forwarded as 28.
     */
    public final int kind;
    /**
     * Neither method in this class reads it; it is reachable through the loader instance handed to
     * each PageLoadCallable.
     */
    public final cOm3_2 source;

    /**
     * kind is not range-checked here; an out-of-range value simply reaches the default branches.
     */
    public PageLoader(cOm3_2 source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Integer catch_(cOm5_2 receiver) {
        // Every branch, default included, returns receiver.class_, so the result is the same for
        // any kind.
        return switch (kind) {
            case 0 -> receiver.class_;
            case 1 -> receiver.class_;
            case 2 -> receiver.class_;
            case 3 -> receiver.class_;
            case 4 -> receiver.class_;
            case 5 -> receiver.class_;
            case 6 -> receiver.class_;
            case 7 -> receiver.class_;
            case 8 -> receiver.class_;
            case 9 -> receiver.class_;
            case 10 -> receiver.class_;
            case 11 -> receiver.class_;
            case 12 -> receiver.class_;
            case 13 -> receiver.class_;
            case 14 -> receiver.class_;
            case 15 -> receiver.class_;
            case 16 -> receiver.class_;
            case 17 -> receiver.class_;
            case 18 -> receiver.class_;
            case 19 -> receiver.class_;
            case 20 -> receiver.class_;
            case 21 -> receiver.class_;
            case 22 -> receiver.class_;
            case 23 -> receiver.class_;
            case 24 -> receiver.class_;
            case 25 -> receiver.class_;
            case 26 -> receiver.class_;
            case 27 -> receiver.class_;
            default -> receiver.class_;
        };
    }

    @Override
    public final ListenableFuture final_(CoM4_2 receiver) {
        // Each branch ends with a return, so no case falls through into the next one.
        switch (kind) {
            case 0: {
                // catch_() is called twice, once for the null test and once for unboxing; a null
                // result gives 0, and a non-Integer result makes the cast throw
                // ClassCastException.
                int pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                // Only a Refresh request takes the catch_() value here; any other LoadParams
                // subtype yields null, so the reset below happens only on refresh.
                Integer nextPageNumber_ = receiver.params instanceof PagingSource.LoadParams.Refresh ? (Integer) receiver.catch_() : null;
                // For a refresh whose catch_() is 5 the value becomes 0, an append with 5 keeps 5,
                // and a refresh with null catch_() is already 0 from the line above.
                if (nextPageNumber_ != null) {
                    pageSize = 0;
                }
                // The last argument is this branch's own kind number, passed with the possibly
                // reset value and the original receiver.
                PageLoadCallable callable = new PageLoadCallable(this, pageSize, receiver, 0);
                // The database result is discarded; getClass() throws NullPointerException if
                // getDatabase() returns null, which stops the load before anything is submitted.
                ServiceLocator.getAppComponent().getDatabase().getClass();
                // Futures.submit queues the callable on the if__2 executor and returns its
                // ListenableFuture at once; the cast throws ClassCastException if if__2 is not an
                // ExecutorService.
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            // Unlike kind 0, kinds 1 to 22 pass the catch_() value unchanged on refresh as well,
            // so a refresh with 5 submits 5.
            case 1: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 1);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 2: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 2);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 3: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 3);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 4: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 4);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 5: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 5);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 6: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 6);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 7: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 7);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 8: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 8);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 9: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 9);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            // Kinds 1 to 22 differ only in the number passed as the callable's last argument, so
            // renumbering a branch changes which kind the callable receives.
            case 10: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 10);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 11: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 11);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 12: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 12);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 13: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 13);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 14: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 14);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            // Every if__2 submission goes through the static AppDatabase.appExecutors, so all
            // loaders of these kinds share that one executor.
            case 15: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 15);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 16: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 16);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 17: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 17);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 18: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 18);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 19: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 19);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 20: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 20);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 21: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 21);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            case 22: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 22);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            // Kind 23 brings back the refresh reset used by kind 0 and is the first branch to
            // submit to networkIO instead of if__2.
            case 23: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                // As in kind 0, a refresh whose catch_() is 2 submits 0, while an append with 2
                // submits 2.
                Integer nextPageNumber_ = receiver.params instanceof PagingSource.LoadParams.Refresh ? (Integer) receiver.catch_() : null;
                if (nextPageNumber_ != null) {
                    param_pageSize = 0;
                }
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 23);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                // networkIO is cast to ExecutorService the same way as if__2, so kinds 23 to 26
                // share that executor rather than if__2.
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.networkIO);
            }
            // Kind 24 also runs on networkIO but, unlike 23, 25 and 26, passes the catch_() value
            // through unchanged on refresh.
            case 24: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 24);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.networkIO);
            }
            // Kinds 25 and 26 match kind 23 step for step apart from the kind number given to the
            // callable.
            case 25: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                Integer nextPageNumber_ = receiver.params instanceof PagingSource.LoadParams.Refresh ? (Integer) receiver.catch_() : null;
                if (nextPageNumber_ != null) {
                    param_pageSize = 0;
                }
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 25);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.networkIO);
            }
            case 26: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                Integer nextPageNumber_ = receiver.params instanceof PagingSource.LoadParams.Refresh ? (Integer) receiver.catch_() : null;
                if (nextPageNumber_ != null) {
                    param_pageSize = 0;
                }
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 26);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.networkIO);
            }
            // Kind 27 goes back to the if__2 executor and applies no refresh reset.
            case 27: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 27);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            // Any kind outside 0 to 27, negative values included, lands here and is reported to
            // the callable as 28, so the callable never sees the original out-of-range number.
            default: {
                int param_pageSize = receiver.catch_() != null ? ((Integer) receiver.catch_()).intValue() : 0;
                PageLoadCallable callable = new PageLoadCallable(this, param_pageSize, receiver, 28);
                ServiceLocator.getAppComponent().getDatabase().getClass();
                return Futures.submit(callable, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
        }
    }
}
