/*
 * Runs event-store database work on demand: execute switches on the mode fixed at construction and
 * casts owner to the store or initializer that mode needs. Modes 6, 7 and 8 each open a
 * transaction on the store's database. They mark it successful only after every statement returns
 * and always end it in finally, so an exception rolls back all of that mode's changes. The default
 * mode walks the contexts the initializer's store returns and passes each one on.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.database.sqlite.SQLiteDatabase;

import app.dispatch.SwitchDispatcher;

import hu.selronia.tibowa.db.DbHolder;

import java.util.HashMap;

/**
 * Roles of WatchFaceDispatcher (the app's multi-role callback class) that are library internals no
 * app code creates: DataTransport event-store work units (dropped-event metrics, old-event cleanup,
 * metrics reset, context scheduling), whose outside classes stand nowhere. Moved here unchanged from
 * WatchFaceDispatcher; this file stays out of the build (see the README).
 */
final class WatchFaceDispatcherLibraryRoles implements lpt8.Prn {
    public final int mode;
    public final Object owner;

    WatchFaceDispatcherLibraryRoles(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 6: {
                LPT7.AUX_2 eventStore = (LPT7.AUX_2) (LPT7.PRn) this.owner;
                int initialValue = LPt7.Prn.native_;
                // Rows of log_event_dropped are read into metricsMap through the Aux_2 row
                // handler, which also receives dbHolder; the resulting metrics object is returned
                // after commit.
                DbHolder dbHolder = new DbHolder(3);
                HashMap metricsMap = new HashMap<>();
                SQLiteDatabase database = eventStore.catch_();
                database.beginTransaction();
                LPt7.Prn metrics;
                try {
                    metrics = (LPt7.Prn) LPT7.AUX_2.while_(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new LPT7.Aux_2(eventStore, metricsMap, dbHolder, 2));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 7: {
                LPT7.AUX_2 eventStore = (LPT7.AUX_2) (LPT7.prN_2) this.owner;
                // threshold is do__2.catch_() minus for_.final_; e.g. 10000 minus 3000 gives 7000,
                // so rows with timestamp_ms 6999 or less are counted and deleted, while a row at
                // 7000 stays.
                long threshold = eventStore.do__2.catch_() - eventStore.for_.final_;
                SQLiteDatabase database = eventStore.catch_();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(threshold)};
                    // Counts per transport_name are read before the delete, in the same
                    // transaction and with the same argument, so they cover exactly the rows the
                    // delete removes.
                    LPT7.AUX_2.while_(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args), new Com5.prN_2(eventStore, 1));
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The deleted row count is returned boxed as the result of execute.
                return deleted;
            }
            case 8: {
                LPT7.AUX_2 eventStore = (LPT7.AUX_2) ((lPT7.aux) this.owner).switch_;
                SQLiteDatabase database = eventStore.catch_();
                database.beginTransaction();
                try {
                    // Both statements share one transaction, so clearing the dropped-event rows
                    // and stamping last_metrics_upload_ms commit together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                            + eventStore.do__2.catch_()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                lPT7.aUx_2 initializer = (lPT7.aUx_2) this.owner;
                // Each context returned by const_ for a SwitchDispatcher of mode 11 is passed to
                // the initializer's const_.catch_ with 1 and false; an empty result does nothing.
                for (lpt7.Aux_2 transportContext : (Iterable<lpt7.Aux_2>) ((LPT7.AUX_2) initializer.class_).const_(new SwitchDispatcher(11))) {
                    initializer.const_.catch_(transportContext, 1, false);
                }
                return null;
            }
        }
    }
}
