/*
 * Sets up the edit screen's state once, in the constructor, from the saved state handle. A new
 * group gets its defaults and an empty corrections list straight away. For a stored group, a
 * RunnableDispatcher with this view model as its target goes to the notification executor instead.
 */
package app.filter.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.runner.RunnableDispatcher;
import app.watch.AppComponent;

import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * View model of the notification group edit screen and its three pages (alert settings, filters,
 * corrections): the id the screen was opened with, the group being edited and its text
 * corrections. A stored group (the screen's notificationGroupEntityId argument above 0) is read
 * from the notification database; any other id starts a new group with the default settings.
 */
public class NotificationLoader extends ViewModel {

    /**
     * Holds the id the screen was opened with, set once in the constructor.
     */
    public final MediatorLiveData<Long> groupId = new MediatorLiveData<>();
    public final GroupLiveData groupLiveData = new GroupLiveData();
    public final MediatorLiveData<List> correctionsLiveData = new MediatorLiveData<>();

    public NotificationLoader(SavedStateHandle savedStateHandle) {
        Long argument = savedStateHandle.get("notificationGroupEntityId");
        // A missing argument counts as -1, the same as a new group.
        long groupId = argument != null ? argument : -1L;
        this.groupId.setValue(groupId);
        // Ids of 0 and below take this branch; for example, -1 from EditorArgs gives the defaults,
        // while 7 goes to the executor.
        if (groupId < 1) {
            this.groupLiveData.setValue(NotificationEditFragment.createDefaultNotification());
            // Both values are set synchronously, so observers of a new group receive them on their
            // first observation.
            this.correctionsLiveData.setValue(new ArrayList());
            return;
        }
        // Builds the notification database, and so its executors, on first use.
        AppComponent.getInstance().getNotificationDatabase();
        ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).execute(new RunnableDispatcher(this, 26));
    }

    /**
     * The group's live data: an app value holder whose value reads as the group.
     */
    public static final class GroupLiveData extends MediatorLiveData<Object> {

        /**
         * Narrows the stored Object; any value of another type set here would throw
         * ClassCastException when read.
         */
        @Override
        public NotificationGroupEntity getValue() {
            return (NotificationGroupEntity) super.getValue();
        }
    }
}
