/*
 * Runs one of several database reads or writes, picked by kind, on the payload given at
 * construction, so a single Callable type can carry any of them. The payload's type depends on
 * kind: an entity whose id is reloaded, an adapter whose normalize mode and weakly held fragment
 * pick a chart query, an IdGenerator, or an activity to update. Each query resolves the HealthDao
 * afresh through AppContainer.ServiceLocator. Any Throwable raised inside, including a
 * ClassCastException from a payload of the wrong type, leaves call unchanged through sneakyThrow.
 */
package app.alarm;

import core.AppContainer;

import androidx.room.RoomDatabase;
import androidx.work.impl.utils.IdGenerator;

import app.bloodoxygen.BloodOxygenAdapter;
import app.bloodpressure.chart.HistoryAdapter;
import app.dialog.SleepDetailsAdapter;
import app.workout.WorkoutDetailsAdapter;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.MeasurementType;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.Callable;


/**
 * Both fields are final and set once, so an instance performs the same operation each time call
 * runs.
 */
public final class DbLoadCallable implements Callable {
    /**
     * Selects the branch in call; values without their own case, including negatives and 15 or
     * above, fall to the default WorkoutDetailsAdapter read.
     */
    public final int kind;
    /**
     * Cast inside call to the type the chosen kind expects; it is never null-checked, so for every
     * kind that reads it a null payload fails on the first field or method access.
     */
    public final Object payload;

    public DbLoadCallable(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    // notifyPendingValue / flushPendingMap (Crashlytics' user-metadata writers, kinds 13 and 14): moved to DbLoadCallableLibraryRoles.java.

    @Override
    public final Object call() throws IOException {
        // Every branch runs inside this try, so failures, checked or not, reach the caller as
        // thrown rather than wrapped.
        try {
            Object result = null;
            // 0 = quarter hour, 1 = half hour, 2 = hour, anything else = whole day by minute
            int interval = -1;
            switch (this.kind) {
                case 0:
                    // Reloads the alarm by the id of the passed AlarmEntity and returns whatever
                    // getAlarmById gives back.
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getAlarmById(((AlarmEntity) this.payload).getId());
                case 1: {
                    BloodOxygenAdapter adapter = (BloodOxygenAdapter) this.payload;
                    // Switching on a String throws NullPointerException when normalizeMode is
                    // null. Example: HALF_HOUR sets 1, which selects getBloodOxygenByMinutes with
                    // 30 below.
                    switch (adapter.normalizeMode) {
                        case "MINUTE":
                            interval = 3;
                            break;
                        case "HOUR":
                            interval = 2;
                            break;
                        case "HALF_HOUR":
                            interval = 1;
                            break;
                        case "QUARTER_HOUR":
                            interval = 0;
                            break;
                        default:
                            break;
                    }
                    // The fragment is read through a Reference, and each get below calls it again;
                    // if the reference has been cleared get returns null and the field access
                    // throws, so the fragment must still be reachable when call runs.
                    Reference fragmentRef = adapter.fragmentRef;
                    if (interval == 0) {
                        // Quarter and half hour share one DAO query and differ only in the bucket
                        // width, 15 or 30 minutes, passed last.
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getBloodOxygenByMinutes(((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.year, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.month, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.day, 15);
                    }
                    if (interval == 1) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getBloodOxygenByMinutes(((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.year, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.month, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.day, 30);
                    }
                    if (interval == 2) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getHourlyBloodOxygenForDay(((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.year, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.month, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.day);
                    }
                    // Reached for MINUTE (3) and for any unmatched mode (-1).
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getBloodOxygensForDay(((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.year, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.month, ((BloodOxygenDetailsFragment) fragmentRef.get()).dailyPeriodModel.day);
                }
                case 2: {
                    // Same mode mapping as case 1, applied to blood pressure queries and the
                    // fragment's period instead of dailyPeriodModel.
                    HistoryAdapter adapter = (HistoryAdapter) this.payload;
                    switch (adapter.normalizeKey) {
                        case "MINUTE":
                            interval = 3;
                            break;
                        case "HOUR":
                            interval = 2;
                            break;
                        case "HALF_HOUR":
                            interval = 1;
                            break;
                        case "QUARTER_HOUR":
                            interval = 0;
                            break;
                        default:
                            break;
                    }
                    Reference fragmentRef = adapter.fragment;
                    if (interval == 0) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getBloodPressureByMinutes(((BloodPressureDetailsFragment) fragmentRef.get()).period.year, ((BloodPressureDetailsFragment) fragmentRef.get()).period.month, ((BloodPressureDetailsFragment) fragmentRef.get()).period.day, 15);
                    }
                    if (interval == 1) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getBloodPressureByMinutes(((BloodPressureDetailsFragment) fragmentRef.get()).period.year, ((BloodPressureDetailsFragment) fragmentRef.get()).period.month, ((BloodPressureDetailsFragment) fragmentRef.get()).period.day, 30);
                    }
                    if (interval == 2) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getHourlyBloodPressureForDay(((BloodPressureDetailsFragment) fragmentRef.get()).period.year, ((BloodPressureDetailsFragment) fragmentRef.get()).period.month, ((BloodPressureDetailsFragment) fragmentRef.get()).period.day);
                    }
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getBloodPressuresForDay(((BloodPressureDetailsFragment) fragmentRef.get()).period.year, ((BloodPressureDetailsFragment) fragmentRef.get()).period.month, ((BloodPressureDetailsFragment) fragmentRef.get()).period.day);
                }
                case 3:
                    // Reloads a DndEntity by its id.
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getDndById(((DndEntity) this.payload).getId());
                // Kinds 4, 7, 13 and 14 return null here and never read the payload.
                case 4:
                    // Body (Remote Config's component lookup) moved to DbLoadCallableLibraryRoles.java.
                    return null;
                case 5:
                    // Looks up sleep values by the id of the passed SleepEntity; case 6 does the
                    // same for a WorkoutEntity.
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getSleepValuesBySleep(((SleepEntity) this.payload).id);
                case 6:
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getWorkoutValuesByWorkout(((WorkoutEntity) this.payload).id);
                case 7:
                    // Body (a JSON settings file read) moved to DbLoadCallableLibraryRoles.java.
                    return null;
                case 8:
                    // Returns the int from nextAlarmManagerId boxed as an Integer, since call
                    // returns Object.
                    return ((IdGenerator) this.payload).nextAlarmManagerId();
                case 9: {
                    // Same mode mapping again, for pulse queries against the
                    // PulseDetailsFragment's dailyPeriod.
                    HistoryAdapter adapter = (HistoryAdapter) this.payload;
                    switch (adapter.normalizeKey) {
                        case "MINUTE":
                            interval = 3;
                            break;
                        case "HOUR":
                            interval = 2;
                            break;
                        case "HALF_HOUR":
                            interval = 1;
                            break;
                        case "QUARTER_HOUR":
                            interval = 0;
                            break;
                        default:
                            break;
                    }
                    Reference fragmentRef = adapter.fragment;
                    if (interval == 0) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getPulseByMinutes(((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.year, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.month, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.day, 15);
                    }
                    if (interval == 1) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getPulseByMinutes(((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.year, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.month, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.day, 30);
                    }
                    if (interval == 2) {
                        return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getHourlyPulseForDay(((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.year, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.month, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.day);
                    }
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getPulsesForDay(((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.year, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.month, ((PulseDetailsFragment) fragmentRef.get()).dailyPeriod.day);
                }
                case 10:
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getReminderById(((ReminderEntity) this.payload).getId());
                case 11: {
                    SleepDetailsAdapter adapter = (SleepDetailsAdapter) this.payload;
                    // Takes the period id of the sleep details fragment held by the adapter; as
                    // above, a cleared reference throws.
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getSleepValues(((SleepDetailsFragment) adapter.fragment.get()).period.id);
                }
                case 12: {
                    ActivityEntity activity = (ActivityEntity) this.payload;
                    // Non-negative ids are updated in place and leave result null; a negative id
                    // instead names a workout by its negation, so -42 loads workout 42, and if no
                    // workout is found workout.id throws.
                    if (activity.id >= 0L) {
                        HealthDao healthDao = AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao();
                        RoomDatabase database = healthDao.database;
                        // Room's check that no suspending transaction is active must run before
                        // the blocking transaction opens.
                        database.assertNotSuspendingTransaction();
                        database.beginTransaction();

                        try {
                            healthDao.updateAdapter4.handle(activity);
                            // Marked successful only after handle returns; if handle throws,
                            // endTransaction runs in finally without that mark and Room rolls the
                            // change back.
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else if (AppContainer.ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
                        // a negative id refers to a workout (merged into the list only for a signed-in account, as StepHistoryAdapter does)
                        WorkoutEntity workout = AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getWorkoutById(activity.id * -1L);
                        // Values are read before the workout is deleted, and both are returned as
                        // a two-element array.
                        ArrayList values = AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getWorkoutValuesByWorkout(workout.id);
                        AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().updateWorkouts(workout);
                        // Callers receive the array as Object and must index 0 for the
                        // WorkoutEntity and 1 for its value list.
                        result = new Object[]{workout, values};
                    }
                    // Null when the id is negative and nobody is signed in.
                    return result;
                }
                case 13:
                case 14:
                    // Bodies (Crashlytics' user-metadata writers) moved to DbLoadCallableLibraryRoles.java.
                    return null;
                default: {
                    WorkoutDetailsAdapter adapter = (WorkoutDetailsAdapter) this.payload;
                    // fragmentRef.get() is used without a cast, so that reference is typed to the
                    // workout details fragment; only heart-rate values are requested for that
                    // fragment's period id.
                    return AppContainer.ServiceLocator.getComponent().getDatabase().getHealthDao().getWorkoutValues(adapter.fragmentRef.get().period.id, MeasurementType.HEART_RATE);
                }
            }
        } catch (Throwable thrown) {
            // The return type lets this line be written as throw, so the compiler sees the branch
            // end; sneakyThrow itself never returns.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is; at the
        // call site T is inferred as an unchecked type, so no throws clause is needed.
        throw (T) thrown;
    }
}
