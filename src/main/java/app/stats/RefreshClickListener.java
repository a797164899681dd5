/*
 * Click listener that calls loader.select(3) and then queues a DispatchTask with code 15 on the
 * database executor, handing it this listener and the captured activity, workout and entry list.
 * The click returns at once; the task runs off the UI thread.
 */
package app.stats;

import android.view.View;

import app.di.ServiceLocator;
import app.tasks.DispatchTask;
import app.ui.ActionSelector;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class RefreshClickListener implements View.OnClickListener {
    public final WorkoutEntity workout;
    public final StepHistoryAdapter adapter;
    public final ActivityEntity period;
    public final List entries;
    public final ActionSelector loader;

    /**
     * The stored values are not read here; they are passed unchanged to the DispatchTask on each
     * click.
     */
    public RefreshClickListener(
            StepHistoryAdapter adapter,
            ActionSelector loader,
            ActivityEntity period,
            WorkoutEntity workout,
            List entries) {
        this.adapter = adapter;
        this.loader = loader;

        this.period = period;
        this.workout = workout;
        this.entries = entries;
    }

    @Override
    public final void onClick(View v) {
        loader.select(3);

        // The getDatabase() result is discarded; the executor comes from the static
        // AppDatabase.appExecutors field.
        ServiceLocator.getApplication().getDatabase();
        ((ExecutorService) AppDatabase.appExecutors.if__2)
                .execute(new DispatchTask(this, period, workout, entries, 15));
    }
}
