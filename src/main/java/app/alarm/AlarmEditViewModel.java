/*
 * Keeps the id and the alarm being edited in two live-data holders and fills them from the
 * fragment arguments. An id of -1 gets a fresh alarm from AlarmEditFragment.createNewAlarm at
 * once, while any other id hands the loading to a task on the database executor, so alarmLive is
 * not set by onCreate in that case.
 */
package app.alarm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import app.ads.AppViewModel;
import app.di.ServiceLocator;
import app.runner.RunnableDispatcher;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

import java.util.concurrent.ExecutorService;

public final class AlarmEditViewModel
        extends AppViewModel {
    public final MediatorLiveData<Object> alarmId;
    public final MediatorLiveData<Object> alarmLive;

    public AlarmEditViewModel(@NonNull Application application) {
        super(application);
        this.alarmId = new MediatorLiveData<>();
        this.alarmLive = new MediatorLiveData<>();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        MediatorLiveData<Object> idData = this.alarmId;
        // Only the first onCreate reads the arguments; once an id is held, later calls leave both
        // values untouched.
        if (idData.getValue() == null) {
            AlarmEditFragmentArgs alarmEditFragmentArgs = AlarmEditFragmentArgs.fromBundle(bundle);
            idData.setValue(alarmEditFragmentArgs.getAlarmEntityId());
            // An id of -1 means a new alarm is being created
            if (((Long) idData.getValue()).longValue() == -1L) {
                AlarmEntity alarmEntity = AlarmEditFragment.createNewAlarm();
                MediatorLiveData<Object> alarmData = this.alarmLive;
                alarmData.setValue(alarmEntity);
                return;
            } else {
                ServiceLocator.getInstance().getDatabase();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new RunnableDispatcher(this, 6));
                return;
            }
        }
    }
}
