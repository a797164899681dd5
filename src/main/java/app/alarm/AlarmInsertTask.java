/*
 * Runs in two stages chosen by mode. Mode 0 writes the alarm through the DAO's updateAdapter9
 * inside a Room transaction, then posts a mode 1 copy of itself to the main-thread executor. Any
 * other mode shows a message on the fragment's view, with an action whose ActionClickListener gets
 * the same fragment, database and alarm.
 */
package app.alarm;

import androidx.fragment.app.Fragment;
import androidx.room.RoomDatabase;

import app.executor.DatabaseExecutor;
import com.bumptech.glide.PRn;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;

public final class AlarmInsertTask implements Runnable {
    public final int mode;
    public final AlarmFragment fragment;
    public final AppDatabase database;
    public final AlarmEntity alarm;

    public AlarmInsertTask(AlarmFragment fragment, AppDatabase database, AlarmEntity alarm, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.database = database;
        this.alarm = alarm;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AlarmEntity alarmEntity = this.alarm;
                AlarmFragment alarmFragment = this.fragment;
                AppDatabase appDatabase = this.database;
                HealthDao healthDao = appDatabase.getHealthDao();
                RoomDatabase roomDatabase = healthDao.database;
                // Room's check that no suspending transaction is active; it must come before
                // beginTransaction.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    healthDao.updateAdapter9.handle(alarmEntity);
                    // Marking success before endTransaction commits the write; if handle throws,
                    // endTransaction runs without it and the change is rolled back.
                    roomDatabase.setTransactionSuccessful();
                }
                finally {
                    roomDatabase.endTransaction();
                }
                ((DatabaseExecutor) AppDatabase.appExecutors.mainThread).execute(new AlarmInsertTask(alarmFragment, appDatabase, alarmEntity, 1));
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                app.ui.ActionSelector snackbar = PRn.D(fragment.getView(), 2132017638, 0);
                snackbar.return_(2132017681, new ActionClickListener(fragment, this.database, this.alarm, 0));
                snackbar.switch_();
            }
        }
    }
}
