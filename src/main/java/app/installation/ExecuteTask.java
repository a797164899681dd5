/*
 * Each kind does all its database work on the thread that runs it. For the two deletes, it then
 * queues a follow-up on the app executor that carries the rows read beforehand: a BackgroundTask
 * for a day, or a DispatchTask of kind 16 for a workout. The first constructor serves kinds 1 and
 * 2 with an adapter and a period model. The second serves the restore with a workout and its
 * values. Any kind other than 1 or 2 falls to the restore branch and casts item to WorkoutEntity.
 */
package app.installation;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.filter.ui.BackgroundTask;
import app.stats.StepDailyPagingAdapter;
import app.tasks.DispatchTask;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Runnable of the day lists' delete and undo, run on the database executor; kind picks the work:
 * 1 deletes a step day (its activities and workouts, whose values go with them) and offers the
 * undo, 2 deletes one workout and offers the undo, 3 puts a deleted workout and its values back.
 */
public final class ExecuteTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final AppDatabase database;
    public final Object item;
    public final Object extra;

    public ExecuteTask(Object adapter, AppDatabase database, DailyPeriodModel model, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.database = database;
        this.item = model;
        this.extra = null;
    }

    public ExecuteTask(AppDatabase database, WorkoutEntity workout, List values, int kind) {
        this.kind = kind;
        // The restore branch never reads owner, so this form passes none.
        this.owner = null;
        this.database = database;
        this.item = workout;
        this.extra = values;
    }

    @Override
    public final void run() {
        // Every call below runs directly against the database, so this must run off the main
        // thread, where Room rejects queries by default.
        HealthDao dao = database.getHealthDao();
        RoomDatabase roomDatabase = dao.database;
        switch (kind) {
            case 1: {
                DailyPeriodModel model = (DailyPeriodModel) item;
                // The rows are read before the delete so the undo can put them back; the workout
                // values are deleted with their workouts (ON DELETE CASCADE).
                ArrayList activities = dao.getActivitiesForDay(model.year, model.month, model.day);
                ArrayList<WorkoutEntity> workouts = dao.getWorkoutsForDay(model.year, model.month, model.day);
                // Values of all workouts that day are gathered into one list; for example, two
                // workouts with 30 and 12 values give 42 entries.
                ArrayList values = new ArrayList();
                for (WorkoutEntity workout : workouts) {
                    values.addAll(dao.getWorkoutValuesByWorkout(workout.id));
                }
                // The delete is run by hand in the same steps as the DAO's generated methods:
                // assert, acquire the shared statement, bind year, month and day to its three
                // parameters, then run it in a transaction.
                roomDatabase.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = dao.sharedStatement3.acquire();
                statement.bindLong(1, model.year);
                statement.bindLong(2, model.month);
                statement.bindLong(3, model.day);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // This runs in the same transaction as the statement, so the day's delete
                        // and the workout handling commit or roll back together.
                        dao.workoutUpdateAdapter.handleMultiple(workouts);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // The shared statement is released even when the delete throws, so later users
                    // of sharedStatement3 can acquire it again.
                    dao.sharedStatement3.release(statement);
                }
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(
                        new BackgroundTask((StepDailyPagingAdapter) owner, database, activities, workouts, values));
                return;
            }
            case 2: {
                // Throws when no workout has the period's id; its values are read first and
                // handed on with it for a possible restore.
                WorkoutEntity workout = dao.getWorkoutById(((DailyPeriodModel) item).id);
                ArrayList values = dao.getWorkoutValuesByWorkout(workout.id);
                dao.updateWorkouts(workout);
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(
                        new DispatchTask(owner, database, workout, values, 16));
                return;
            }
            default:
                // Puts a deleted workout back with its own id, then its values.
                dao.insertWorkout((WorkoutEntity) item);
                // extra is the list given to the second constructor; the first constructor leaves
                // it null.
                dao.insertList15((List) extra);
        }
    }
}
