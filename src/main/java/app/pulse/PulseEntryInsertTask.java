/*
 * Runnable that stores a new pulse entity and then shows it on the details screen, in two steps
 * chosen by type. Type 0 inserts the entity inside a Room transaction, then posts a copy of itself
 * with type 1 to the main-thread executor. Type 1 passes the entity to the history lists of the
 * HistoryAdapter held in the owner's extra and refreshes that list. It then redraws both charts
 * with the new entity selected.
 */
package app.pulse;

import androidx.room.RoomDatabase;

import app.alarm.ActionClickListener;
import app.bloodpressure.chart.HistoryAdapter;
import app.executor.DatabaseExecutor;
import app.di.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

import java.util.ArrayList;

public final class PulseEntryInsertTask implements Runnable {
    public final ActionClickListener owner;
    public final PulseEntity entity;
    /**
     * 0 means insert and then post; any other value means update the screen.
     */
    public final int type;

    public PulseEntryInsertTask(ActionClickListener owner, PulseEntity entity, int type) {
        this.type = type;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Insert the entity in a transaction, then post the UI refresh (type 1)
                PulseEntity entity = this.entity;
                ActionClickListener owner = this.owner;
                // getClass() makes a null owner fail here, before anything is inserted.
                owner.getClass();
                HealthDao healthDao = ServiceLocator.getComponent().getDatabase().getHealthDao();
                RoomDatabase database = healthDao.database;
                // Room refuses to start this blocking transaction from inside a suspending one.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    healthDao.insertionAdapter8.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran; if the insert
                    // throws, the work rolls back, the exception propagates and the screen step is
                    // never posted.
                    database.endTransaction();
                }
                // The screen step reuses the same owner and entity and runs on the main-thread
                // executor.
                ServiceLocator.getComponent().getDatabase().getClass();
                ((DatabaseExecutor) AppDatabase.appExecutors.mainThread).execute(new PulseEntryInsertTask(owner, entity, 1));
                return;
            default:
                // The screen step expects owner.extra to be a HistoryAdapter whose fragment
                // reference still holds the details fragment.
                HistoryAdapter historyAdapter = (HistoryAdapter) this.owner.extra;
                // Once the screen's view is destroyed its lists are null and nothing is updated.
                if (historyAdapter.items == null) {
                    return;
                }
                historyAdapter.items.class_(this.entity);
                historyAdapter.summaryItems.class_(this.entity);
                ((PulseDetailsFragment) historyAdapter.fragment.get()).adapter.notifyDataSetChanged();
                ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.historyList.invalidateItemDecorations();
                // Elements 0 and 1 of the result become the last two setChartData arguments of
                // both charts.
                int[] computeMinMax = ((PulseDetailsFragment) historyAdapter.fragment.get()).computeMinMax();
                // One copied list is shared by both charts.
                ArrayList copyItems = ((PulseDetailsFragment) historyAdapter.fragment.get()).copyItems();
                ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.dailyChart.setChartData(copyItems, historyAdapter.normalizeKey, historyAdapter.rangeStart, historyAdapter.rangeEnd, computeMinMax[0], computeMinMax[1]);
                ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.detailsChart.setChartData(copyItems, historyAdapter.normalizeKey, historyAdapter.rangeStart, historyAdapter.rangeEnd, computeMinMax[0], computeMinMax[1]);
                ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.detailsChart.setSelectedPulseEntity(this.entity);
                return;
        }
    }
}
