/*
 * Inserts a blood-oxygen entity into the database and then shows it on the details screen, as two
 * steps chosen by mode. Mode 0 runs the insert inside a Room transaction on the thread that runs
 * it, then posts a mode 1 copy of itself with the same owner and entity to the main-thread
 * executor. Any other mode works only with views and adapter lists: it adds the entity to both
 * lists, refreshes the list and both charts and selects the new entity.
 */
package app.bloodoxygen;

import androidx.recyclerview.widget.Nul_2;
import androidx.room.RoomDatabase;

import app.alarm.ActionClickListener;
import app.di.ServiceLocator;
import java.util.concurrent.Executor;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class InsertEntityRunnable implements Runnable {
    /**
     * 0 selects the database step; every other value selects the UI step.
     */
    public final int mode;
    public final ActionClickListener owner;
    public final BloodOxygenEntity entity;

    public InsertEntityRunnable(ActionClickListener actionClickListener, BloodOxygenEntity entity, int mode) {
        this.mode = mode;
        owner = actionClickListener;
        this.entity = entity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final BloodOxygenEntity insertedEntity = entity;
                final ActionClickListener bloodOxygenWorker = owner;
                // getClass() here serves only as a null check: a null owner throws
                // NullPointerException before any database work starts.
                bloodOxygenWorker.getClass();
                final AppDatabase database = ServiceLocator.getComponent().getDatabase();
                final HealthDao healthDao = database.getHealthDao();
                final RoomDatabase roomDatabase = healthDao.database;
                // If setTransactionSuccessful is not reached because the insert throws,
                // endTransaction in the finally block rolls the insert back and the exception
                // skips the UI step.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    // The returned row id is discarded; the UI step receives the entity object
                    // itself.
                    healthDao.insertionAdapter9.insertAndReturnId(insertedEntity);
                    roomDatabase.setTransactionSuccessful();
                }
                finally {
                    roomDatabase.endTransaction();
                }
                ServiceLocator.getComponent().getDatabase().getClass();
                // refresh the UI with the inserted entity
                ((Executor) AppDatabase.appExecutors.mainThread).execute(new InsertEntityRunnable(bloodOxygenWorker, insertedEntity, 1));
                return;
            }
            default: {
                // owner.extra must be a BloodOxygenAdapter; once the screen's view is destroyed its
                // lists are null and nothing is updated, and if its fragmentRef has been cleared
                // only the lists are updated.
                final BloodOxygenAdapter bloodOxygenAdapter = (BloodOxygenAdapter) owner.extra;
                final Nul_2 cursor = bloodOxygenAdapter.cursor;
                if (cursor == null) {
                    return;
                }
                final BloodOxygenEntity insertedEntity = entity;
                cursor.class_(insertedEntity);
                // Both lists receive the same entity through class_, keeping cursor and
                // cursorSnapshot in step.
                bloodOxygenAdapter.cursorSnapshot.class_(insertedEntity);
                final Reference fragmentRef = bloodOxygenAdapter.fragmentRef;
                final BloodOxygenDetailsFragment fragment = (BloodOxygenDetailsFragment) fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // notifyDataSetChanged rebinds every row, and invalidateItemDecorations makes the
                // list lay out its decorations again for the changed data.
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.historyList.invalidateItemDecorations();
                final int[] updateStatistics = fragment.updateStatistics();
                final ArrayList itemList = fragment.getItemList();
                fragment.binding.dailyChartView.setChartData(itemList, bloodOxygenAdapter.normalizeMode, bloodOxygenAdapter.zoomLevel, 0, updateStatistics[0], updateStatistics[1]);
                fragment.binding.detailsChartView.setChartData(itemList, bloodOxygenAdapter.normalizeMode, bloodOxygenAdapter.zoomLevel, 0, updateStatistics[0], updateStatistics[1]);
                // The selection is moved to the inserted entity only after both charts have their
                // new data.
                fragment.binding.detailsChartView.setSelectedBloodOxygenEntity(insertedEntity);
                return;
            }
        }
    }
}
