/*
 * Handles a click by submitting one background task chosen by the action code. Codes 0, 1 and 2
 * run a ContactCountTask over the stored AppDatabase and list on the executor in
 * AppDatabase.appExecutors, passing mode 1, 2 or 3. Any other code takes the fragment from the
 * chips adapter's weak reference and runs a NotificationTask with the notification database and
 * the stored group, mode 2, on the notification executor. The two Object fields change meaning
 * with the constructor, so the casts in onClick only hold when the action matches the constructor
 * used.
 */
package app.bloodoxygen;

import android.view.View;

import app.watch.ContactCountTask;
import app.di.ServiceLocator;
import app.filter.ui.NotificationAppChips;
import app.filter.ui.NotificationTask;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object database;
    public final Object owner;

    public ActionClickListener(AppDatabase database, List items, int action) {
        this.action = action;
        this.database = database;
        owner = items;
    }

    public ActionClickListener(NotificationAppChips locator, NotificationGroup group, int action) {
        // Fixing the action at 3 sends every click from this listener to the default branch.
        this.action = 3;
        owner = locator;
        database = group;
    }


    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new ContactCountTask((AppDatabase) database, (List) owner, 1));
                break;
            case 1:
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new ContactCountTask((AppDatabase) database, (List) owner, 2));
                break;
            case 2:
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new ContactCountTask((AppDatabase) database, (List) owner, 3));
                break;
            default: {
                NotificationFragment fragment = (((NotificationAppChips) owner).adapter.fragmentRef.get());

                NotificationDatabase notificationDatabase = ServiceLocator.getComponent().getNotificationDatabase();
                ((ExecutorService) NotificationDatabase.notificationExecutors.if__2)
                        .execute(new NotificationTask(fragment, notificationDatabase, (NotificationGroup) database, 2));
            }

        }
    }
}
