/*
 * Callable that StepHistoryAdapter.loadData submits to the database executor to read one day from
 * the HealthDao. It looks up the fragment through the adapter's weak reference when call runs and
 * takes the year, month and day from its dailyPeriod.
 */
package app.stats;

import app.di.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.util.concurrent.Callable;

public final class PeriodQueryTask implements Callable {
    public final StepHistoryAdapter adapter;
    public final int queryType;

    // query type 0 loads the day's activities, any other type its workouts
    @Override
    public final Object call() {

        StepDetailsFragment fragment;

        switch (queryType) {
            case 0: {
                // The fragment is resolved at call time, so the query follows whatever day the
                // fragment shows when the executor runs the task.
                fragment = adapter.fragmentRef.get();

                HealthDao healthDao = (ServiceLocator.getApplication())
                        .getDatabase()
                        .getHealthDao();

                return healthDao.getActivitiesForDay(fragment.dailyPeriod.year,
                        fragment.dailyPeriod.month,
                        fragment.dailyPeriod.day);
            }

            default: {
                fragment = adapter.fragmentRef.get();

                HealthDao healthDao = (ServiceLocator.getApplication())
                        .getDatabase()
                        .getHealthDao();

                return healthDao.getWorkoutsForDay(fragment.dailyPeriod.year,
                        fragment.dailyPeriod.month,
                        fragment.dailyPeriod.day);
            }
        }

    }

    /**
     * loadData passes 0 for the activity query and 1 for the workout query; any value other than 0
     * selects workouts.
     */
    public PeriodQueryTask(StepHistoryAdapter stepHistoryAdapter, int i) {
        adapter = stepHistoryAdapter;
        queryType = i;
    }
}
