/*
 * Paging source whose load method builds a PeriodPageLoader for the requested position and runs it
 * on the database executor, returning a ListenableFuture. The other override returns the Integer
 * held in the state's class_ field. The variant is handed on to the loader; otherwise both
 * branches behave the same.
 */
package app.workout;

import androidx.paging.CoM4_2;
import androidx.paging.LPt4;
import androidx.paging.cOm3_2;
import androidx.paging.cOm5_2;

import app.di.ServiceLocator;
import app.watch.AppComponent;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.concurrent.ExecutorService;

public final class LoadingSource extends LPt4 {
    public final cOm3_2 source;
    public final int variant;

    public LoadingSource(cOm3_2 source, int i) {
        this.variant = i;
        this.source = source;
    }

    @Override
    public Integer catch_(cOm5_2 state) {
        switch (this.variant) {
            default:
                Integer key = state.class_;
                return key;
        }
    }

    @Override
    public ListenableFuture final_(CoM4_2 params) {
        switch (this.variant) {
            case 0: {
                // A null key from params is treated as position 0.
                int position = params.catch_() != null ? ((int) params.catch_()) : 0;
                PeriodPageLoader loader = new PeriodPageLoader(this, position, params, 0);
                AppComponent appComponent = ServiceLocator.getComponent();
                appComponent.getDatabase();
                // Futures.submit runs the loader on that executor and returns a future that
                // completes with the loader's result or fails with its exception.
                return Futures.submit(loader, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
            default: {
                int position = params.catch_() != null ? ((int) params.catch_()) : 0;
                PeriodPageLoader loader = new PeriodPageLoader(this, position, params, 1);
                AppComponent appComponent = ServiceLocator.getComponent();
                appComponent.getDatabase();
                return Futures.submit(loader, (ExecutorService) AppDatabase.appExecutors.if__2);
            }
        }
    }
}
