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

/**
 * Mode 0 stores the entity in the database and then queues itself with mode 1; any other mode
 * pushes the entity into the adapter and charts of the blood oxygen screen.
 */
public final class InsertEntityRunnable implements Runnable {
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
                bloodOxygenWorker.getClass();
                final AppDatabase database = ServiceLocator.getComponent().getDatabase();
                final HealthDao healthDao = database.getHealthDao();
                final RoomDatabase roomDatabase = healthDao.database;
                // Room throws here if called inside a suspending transaction, and the insert runs
                // inside an explicit transaction.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    healthDao.insertionAdapter9.insertAndReturnId(insertedEntity);
                    roomDatabase.setTransactionSuccessful();
                }
                finally {
                    // endTransaction runs even if the insert throws; without
                    // setTransactionSuccessful the insert is rolled back.
                    roomDatabase.endTransaction();
                }
                ServiceLocator.getComponent().getDatabase().getClass();
                // refresh the UI with the inserted entity
                ((Executor) AppDatabase.appExecutors.mainThread).execute(new InsertEntityRunnable(bloodOxygenWorker, insertedEntity, 1));
                // The follow-up is queued only after the transaction has been committed, so it
                // never shows an entity that was not stored.
                return;
            }
            default: {
                // owner.extra must be a BloodOxygenAdapter and its fragmentRef must still hold the
                // fragment; if the reference has been cleared, get() returns null and the calls
                // below throw.
                final BloodOxygenAdapter bloodOxygenAdapter = (BloodOxygenAdapter) owner.extra;
                final Nul_2 cursor = bloodOxygenAdapter.cursor;
                final BloodOxygenEntity insertedEntity = entity;
                cursor.class_(insertedEntity);
                bloodOxygenAdapter.cursorSnapshot.class_(insertedEntity);
                final Reference fragmentRef = bloodOxygenAdapter.fragmentRef;
                ((BloodOxygenDetailsFragment) fragmentRef.get()).adapter.notifyDataSetChanged();
                ((BloodOxygenDetailsFragment) fragmentRef.get()).binding.historyList.invalidateItemDecorations();
                // Statistics are recomputed after both lists take the entity, so the range passed
                // to the charts includes it.
                final int[] updateStatistics = ((BloodOxygenDetailsFragment) fragmentRef.get()).updateStatistics();
                final ArrayList itemList = ((BloodOxygenDetailsFragment) fragmentRef.get()).getItemList();
                ((BloodOxygenDetailsFragment) fragmentRef.get()).binding.dailyChartView.setChartData(itemList, bloodOxygenAdapter.normalizeMode, bloodOxygenAdapter.zoomLevel, 0, updateStatistics[0], updateStatistics[1]);
                ((BloodOxygenDetailsFragment) fragmentRef.get()).binding.detailsChartView.setChartData(itemList, bloodOxygenAdapter.normalizeMode, bloodOxygenAdapter.zoomLevel, 0, updateStatistics[0], updateStatistics[1]);
                ((BloodOxygenDetailsFragment) fragmentRef.get()).binding.detailsChartView.setSelectedBloodOxygenEntity(insertedEntity);
                return;
            }
        }
    }
}
