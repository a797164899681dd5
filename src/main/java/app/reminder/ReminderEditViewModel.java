/*
 * Holds the edit screen's state in three live values: the reminder id, the reminder being edited,
 * and whether it repeats. onCreate fills them once from the navigation arguments. An id of -1 sets
 * a default reminder at once, while any other id queues the load on the shared executor.
 */
package app.reminder;

import app.di.ServiceLocator;

import android.app.Application;
import android.os.Bundle;

import androidx.activity.coN_2;
import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import app.ads.AppViewModel;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class ReminderEditViewModel extends AppViewModel {
    public final MediatorLiveData<Object> reminderIdLive = new MediatorLiveData<>();
    public final MediatorLiveData<Object> reminderLive = new MediatorLiveData<>();
    public final MediatorLiveData<Object> detailsLive = new MediatorLiveData<>();

    public ReminderEditViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // load only first time initialization
        if (this.reminderIdLive.getValue() == null) {
            this.reminderIdLive.setValue(ReminderEditFragmentArgs.fromBundle(bundle).getReminderEntityId());
            // -1 is what ReminderEditFragmentArgs stores when no id was passed.
            if (((Long) this.reminderIdLive.getValue()).longValue() == -1L) {
                ReminderEntity defaultReminder = ReminderEditFragment.createDefaultReminder();
                this.reminderLive.setValue(defaultReminder);
                // detailsLive starts from the default reminder's own repeat setting, so its
                // observers start out matching the reminder.
                this.detailsLive.setValue(defaultReminder.hasRepeatInterval());
                return;
            }

            // Throws a NullPointerException here, before anything is queued, if the component
            // returns no database.
            Objects.requireNonNull(ServiceLocator.getComponent().getDatabase());
            ((ExecutorService) AppDatabase.appExecutors.if__2)
                    .execute(new coN_2(this, 21));
        }
    }
}
