/*
 * Saves one kind of fetched health data from a FetchServiceHelper2 into the database, with action
 * picking the list: 0 activity, 1 pulse, 2 blood oxygen, 3 blood pressure, 4 sleep and any other
 * value workouts. The four simple kinds go straight to a batch insert. Sleep and workout values
 * first need a parent row: for each unsaved parent, a shared statement keyed by its date runs, the
 * parent is inserted, and its new id is copied into the values that point to it before the values
 * are inserted together. Failures in that final insert are logged with the device and rethrown.
 */
package app.watch;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.di.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;

public final class WatchSaveTask implements Runnable {
    public final int action;
    public final FetchServiceHelper2 helper;
    public final AppDatabase database;

    public WatchSaveTask(FetchServiceHelper2 helper, AppDatabase database, int action) {
        this.action = action;
        this.helper = helper;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.database.getHealthDao().insertList11(this.helper.activityRecords);
                return;
            case 1:
                this.database.getHealthDao().insertList8(this.helper.pulseRecords);
                return;
            case 2:
                this.database.getHealthDao().insertList9(this.helper.bloodOxygenRecords);
                return;
            case 3:
                this.database.getHealthDao().insertList10(this.helper.bloodPressureRecords);
                return;
            case 4: {
                FetchServiceHelper2 helper = this.helper;
                AppDatabase database = this.database;
                Iterator iterator = helper.sleepRecords.iterator();
                SleepEntity current = null;
                // Each new sleep record replaces the sleep stored for its day, then its values are linked to its id.
                while (iterator.hasNext()) {
                    SleepValueEntity value = (SleepValueEntity) iterator.next();
                    SleepEntity sleep = value.sleep;
                    // Parents are compared by identity, so values sharing one SleepEntity object
                    // must be adjacent to reuse it; a later run of the same object is not stored
                    // again because its id is no longer 0.
                    if (current != sleep) {
                        // An id of 0 marks a sleep not yet saved; each value's sleep must be
                        // non-null, since its id is read here.
                        if (sleep.id == 0L) {
                            HealthDao dao = database.getHealthDao();
                            RoomDatabase roomDatabase = dao.database;
                            roomDatabase.assertNotSuspendingTransaction();
                            SharedSQLiteStatement sharedStatement = dao.sharedStatement4;
                            // Parameters are bound before the transaction starts; the outer
                            // finally returns the statement to the shared pool even when execute
                            // throws.
                            SupportSQLiteStatement statement = sharedStatement.acquire();
                            statement.bindLong(1, sleep.year);
                            statement.bindLong(2, sleep.month);
                            statement.bindLong(3, sleep.day);
                            try {
                                roomDatabase.beginTransaction();
                                try {
                                    statement.execute();
                                    roomDatabase.setTransactionSuccessful();
                                } finally {
                                    roomDatabase.endTransaction();
                                }
                            } finally {
                                sharedStatement.release(statement);
                            }
                            // Storing the returned row id on the entity lets every later value
                            // with this sleep skip the write.
                            sleep.id = database.getHealthDao().insertSleep(sleep);
                        }
                        current = sleep;
                    }
                    // Every value receives its parent's id before the batch insert below.
                    value.sleepId = current.id;
                }
                try {
                    database.getHealthDao().insertList13(helper.sleepRecords);
                } catch (Exception e) {
                    // The first record's sleep text is added to the log message when present,
                    // otherwise an empty string.
                    String first = !helper.sleepRecords.isEmpty()
                            && ((SleepValueEntity) helper.sleepRecords.get(0)).sleep != null
                            ? ((SleepValueEntity) helper.sleepRecords.get(0)).sleep.toString() : "";
                    ErrorReporter reporter = ServiceLocator.getErrorReporter();
                    String message = "FetchServiceHelperBase.save: " + helper.device + ", " + first;
                    ((AppComponent) reporter).logError(message, e);
                    // Rethrowing after logging keeps the failure visible to whoever runs this
                    // task.
                    throw new IllegalStateException(e);
                }
                return;
            }
            default: {
                FetchServiceHelper2 helper = this.helper;
                AppDatabase database = this.database;
                Iterator iterator = helper.workoutRecords.iterator();
                WorkoutEntity current = null;
                // Each new workout replaces the one stored with its day, start and type, then its values are linked to its id.
                while (iterator.hasNext()) {
                    WorkoutValueEntity value = (WorkoutValueEntity) iterator.next();
                    WorkoutEntity workout = value.workout;
                    if (current != workout) {
                        // Same scheme as sleep, but here the statement is keyed by year, month,
                        // day, start time and type.
                        if (workout.id == 0L) {
                            HealthDao dao = database.getHealthDao();
                            String type = workout.type;
                            RoomDatabase roomDatabase = dao.database;
                            roomDatabase.assertNotSuspendingTransaction();
                            SharedSQLiteStatement sharedStatement = dao.sharedStatement5;
                            SupportSQLiteStatement statement = sharedStatement.acquire();
                            statement.bindLong(1, workout.year);
                            statement.bindLong(2, workout.month);
                            statement.bindLong(3, workout.day);
                            statement.bindLong(4, workout.timeStart);
                            // A null type is bound explicitly as NULL.
                            if (type == null) {
                                statement.bindNull(5);
                            } else {
                                statement.bindString(5, type);
                            }
                            try {
                                roomDatabase.beginTransaction();
                                try {
                                    statement.execute();
                                    roomDatabase.setTransactionSuccessful();
                                } finally {
                                    roomDatabase.endTransaction();
                                }
                            } finally {
                                sharedStatement.release(statement);
                            }
                            // The new workout id is kept on the entity so later values in the same
                            // run reuse it.
                            workout.id = database.getHealthDao().insertWorkout(workout);
                        }
                        current = workout;
                    }
                    value.workoutId = current.id;
                }
                try {
                    database.getHealthDao().insertList15(helper.workoutRecords);
                } catch (Exception e) {
                    String first = !helper.workoutRecords.isEmpty()
                            && ((WorkoutValueEntity) helper.workoutRecords.get(0)).workout != null
                            ? ((WorkoutValueEntity) helper.workoutRecords.get(0)).workout.toString() : "";
                    ErrorReporter reporter = ServiceLocator.getErrorReporter();
                    String message = "FetchServiceHelperBase.save: " + helper.device + ", " + first;
                    ((AppComponent) reporter).logError(message, e);
                    // As with sleep, the failure is logged with the device and first workout, then
                    // rethrown as IllegalStateException.
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
