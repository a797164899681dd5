/*
 * Saves a heart-rate sample and then redraws the workout details screen, using two runs of the
 * same task class: a background run does the insert and queues a main-thread run for the view
 * work. Both runs share the listener, whose extra must be the details adapter, and the entry
 * object.
 */
package app.workout;

import app.alarm.ActionClickListener;
import app.di.ServiceLocator;

import androidx.room.RoomDatabase;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.concurrent.Executor;

/**
 * Type 0 stores a pulse entry in the database. It then queues type 1 on the main thread to
 * refresh the details screen with the stored entry.
 */
public final class PulseEntryUpdateTask implements Runnable {
    /**
     * 0 selects the insert step; any other value selects the screen refresh.
     */
    public final int type;
    public final ActionClickListener listener;
    public final WorkoutValueEntity pulseEntry;

    public PulseEntryUpdateTask(ActionClickListener actionClickListener, WorkoutValueEntity workoutValueEntity, int i) {
        this.type = i;
        this.listener = actionClickListener;
        this.pulseEntry = workoutValueEntity;
    }

    @Override
    public final void run() {
        WorkoutValueEntity entry = this.pulseEntry;
        ActionClickListener listener = this.listener;
        switch (this.type) {
            case 0:
                // Throws NullPointerException at once when the listener is null, before anything
                // is written.
                listener.getClass();
                HealthDao healthDao = ServiceLocator.get().getDatabase().getHealthDao();
                RoomDatabase database = healthDao.database;
                database.assertNotSuspendingTransaction();
                // endTransaction in the finally block rolls the insert back unless
                // setTransactionSuccessful was reached.
                database.beginTransaction();
                try {
                    healthDao.insertionAdapter15.insertAndReturnId(entry);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                ServiceLocator.get().getDatabase().getClass();
                ((Executor) AppDatabase.appExecutors.mainThread).execute(new PulseEntryUpdateTask(listener, entry, 1));
                break;
            default:
                // The listener's extra is expected to be the details adapter. If that adapter's
                // fragment or its view is no longer alive, the screen refresh is skipped.
                WorkoutDetailsAdapter adapter = (WorkoutDetailsAdapter) listener.extra;
                var fragment = adapter.fragmentRef.get();
                if (fragment == null || adapter.pulseAdapter == null) {
                    break;
                }
                adapter.pulseAdapter.class_(entry);
                adapter.stepAdapter.class_(entry);
                fragment.adapter.notifyDataSetChanged();
                fragment.binding.recyclerView.invalidateItemDecorations();

                int minMax[] = fragment.getMinMaxValues();

                // The chart data's pulse list is replaced by a fresh read so that the charts below
                // include the stored entry.
                var entries = fragment.getSamples();
                fragment.chartData.pulseEntries = entries;
                fragment.binding.dailyChart.setWorkoutData(fragment.chartData, adapter.heartRateLow, adapter.heartRateHigh, minMax[0], minMax[1]);
                fragment.binding.detailsChart.setWorkoutData(fragment.chartData, adapter.heartRateLow, adapter.heartRateHigh, minMax[0], minMax[1]);
                fragment.binding.detailsChart.setSelectedPulseEntity(entry);
                // The zone limit is 211 minus 0.64 times the user's age, truncated: age 30 gives
                // 211 - 19.2 = 191.8, so 191.
                fragment.binding.heartRateZoneView.setWorkoutData(fragment.chartData, (int) (211.0f - fragment.getAdConfig().getUserAge() * 0.64f));
                break;
        }
    }
}
