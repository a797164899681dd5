/*
 * Inserts one blood pressure entry and then brings a BloodPressureDetailsFragment's list and both
 * charts up to date with it, split into two runs of the same class chosen by mode. The owner's
 * extra must be a HistoryAdapter whose fragment WeakReference still holds a
 * BloodPressureDetailsFragment, since the second run casts and dereferences both without checks.
 */
package app.bloodpressure.chart;

import androidx.room.RoomDatabase;

import app.alarm.ActionClickListener;
import core.AppContainer;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

import java.util.concurrent.Executor;
import java.util.ArrayList;

/**
 * Mode 0 runs on a background thread. It inserts the entity inside a transaction, then posts mode
 * 1 on the main thread, which updates the list and charts. Mode 1 therefore assumes the
 * HistoryAdapter and its fragment are still alive.
 */
public final class ChartRefreshTask implements Runnable {
    public final BloodPressureEntity entity;
    public final ActionClickListener owner;

    public final int mode;

    public ChartRefreshTask(ActionClickListener adapter, BloodPressureEntity entity, int mode) {
        this.mode = mode;
        owner = adapter;
        this.entity = entity;
    }

    @Override
    public final void run() {
    switch (mode) {
        case 0: {
            final BloodPressureEntity entity = this.entity;
            final ActionClickListener owner = this.owner;
            // Throws NullPointerException here if owner is null, before any database work starts.
            owner.getClass();
            final HealthDao dao = AppContainer.getComponent().getDatabase().getHealthDao();
            final RoomDatabase database = dao.database;
            // Room throws here if a suspending transaction is already active on this thread.
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            // The insert commits only if setTransactionSuccessful is reached; if insertAndReturnId
            // throws, endTransaction in the finally block rolls it back and the exception also
            // skips posting the main-thread update.
            try {
                dao.insertionAdapter10.insertAndReturnId(entity);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // A new ChartRefreshTask in mode 1 carries the same owner and entity over to the main
            // thread executor.
            AppContainer.getComponent().getDatabase().getClass();
            ((Executor) AppDatabase.appExecutors.mainThread).execute(new ChartRefreshTask(owner, entity, 1));
        }
        break;
        default: {
            final HistoryAdapter adapter = (HistoryAdapter) this.owner.extra;
            // Once the screen's view is destroyed its lists are null and nothing is updated.
            if (adapter.items == null) {
                break;
            }
            // The new entity goes into both items and summaryItems before the adapter is notified,
            // so the rebinding after notifyDataSetChanged sees it.
            adapter.items.class_(this.entity);
            adapter.summaryItems.class_(this.entity);
            ((BloodPressureDetailsFragment) adapter.fragment.get()).adapter.notifyDataSetChanged();
            ((BloodPressureDetailsFragment) adapter.fragment.get()).binding.recyclerView.invalidateItemDecorations();
            // updateStatistics runs before getEntries; its first two values go to both charts
            // along with the adapter's normalizeKey, rangeStart and rangeEnd.
            final int[] updateStatistics = ((BloodPressureDetailsFragment) adapter.fragment.get()).updateStatistics();
            final ArrayList<BloodPressureEntity> entries = ((BloodPressureDetailsFragment) adapter.fragment.get()).getEntries();
            ((BloodPressureDetailsFragment) adapter.fragment.get()).binding.dailyChart.setChartData(entries, adapter.normalizeKey, adapter.rangeStart, adapter.rangeEnd, updateStatistics[0], updateStatistics[1]);
            ((BloodPressureDetailsFragment) adapter.fragment.get()).binding.detailsChart.setChartData(entries, adapter.normalizeKey, adapter.rangeStart, adapter.rangeEnd, updateStatistics[0], updateStatistics[1]);
            ((BloodPressureDetailsFragment) adapter.fragment.get()).binding.detailsChart.setSelectedBloodPressureEntity(this.entity);

        }
        break;
    }
    }
}
