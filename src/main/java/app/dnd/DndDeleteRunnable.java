/*
 * Handles deleting a DND entry in two steps on two threads, chosen by kind. Kind 0 makes the DAO
 * call inside a database transaction and asks the device service to update. It then posts a kind 1
 * copy of itself, with the same adapter, database and entry, to the main-thread executor, where
 * the message and its undo action are shown.
 */
package app.dnd;

import app.alarm.ActionClickListener;
import app.alarm.RecordAdapter;
import app.di.ServiceLocator;
import app.executor.DatabaseExecutor;
import app.ui.ActionSelector;

import android.view.View;

import androidx.room.RoomDatabase;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.dnd.DndFragment;

public final class DndDeleteRunnable implements Runnable {
    /**
     * 0 for the database step; any other value shows the message.
     */
    public final int kind;
    public final RecordAdapter fragmentRef;
    public final AppDatabase database;
    public final DndEntity dnd;

    public DndDeleteRunnable(RecordAdapter fragmentRef, AppDatabase database, DndEntity dnd, int kind) {
        this.kind = kind;
        this.fragmentRef = fragmentRef;
        this.database = database;
        this.dnd = dnd;
    }

    // Kind 0 deletes the entry in a transaction, then posts kind 1, which shows the snackbar.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DndEntity dnd = this.dnd;
                RecordAdapter fragmentRef = this.fragmentRef;
                AppDatabase database = this.database;
                HealthDao healthDao = database.getHealthDao();
                RoomDatabase db = healthDao.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    healthDao.updateAdapter11.handle(dnd);
                    // Reached only if handle returns normally; otherwise endTransaction in the
                    // finally block ends the transaction without marking it successful, so the
                    // change is rolled back rather than committed.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                // Reached only after the transaction has ended without an exception, so the update
                // is scheduled only for a committed change.
                DeviceIntentService.scheduleUpdate(ServiceLocator.getAppComponent().context);

                ((DatabaseExecutor) AppDatabase.appExecutors.mainThread).execute(new DndDeleteRunnable(fragmentRef, database, dnd, 1));
                return;
            default:
                RecordAdapter adapter = this.fragmentRef;
                // Skips the snackbar if the fragment or its view is gone by the time the main thread runs this.
                DndFragment fragment = (DndFragment) adapter.fragmentRef.get();
                View view = fragment == null ? null : fragment.getView();
                if (view == null) {
                    return;
                }
                ActionSelector selector = com.bumptech.glide.PRn.D(view, R.string.message_dnd_delete, 0);
                // The undo listener gets the same adapter, database and entry, so it can act on
                // the entry just handled.
                selector.setAction(R.string.undo, new ActionClickListener(adapter, this.database, this.dnd, 3));
                selector.show();
        }
    }
}
