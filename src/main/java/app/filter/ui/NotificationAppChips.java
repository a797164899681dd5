/*
 * Loads a filter's app rows on the notification executor, then returns to the row's thread through
 * row.post. There it stores the rows in apps and runs an AppListPopulator, so apps is only written
 * inside that posted step.
 */
package app.filter.ui;

import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.watch.AppComponent;

import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * The apps a notification filter covers, as its row shows them: read from the notification
 * database off the main thread into apps, then listed in the row by an AppListPopulator.
 */
public final class NotificationAppChips {
    /**
     * Null until the first load posts back; each later load replaces it as a whole.
     */
    public ArrayList apps;
    public NotificationAdapter adapter;

    public void bindChips(LinearLayoutCompat row, NotificationGroupEntity group, Button emptyHint, float alpha) {
        NotificationDatabase database = AppComponent.getInstance().getNotificationDatabase();
        // The id is read on the calling thread, so the background task captures a plain value.
        long groupId = group.getId();
        ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).execute(() -> {
            ArrayList groupApps = database.getNotificationDao().getNotificationsByGroup(groupId);
            row.post(() -> {
                this.apps = groupApps;
                new AppListPopulator(this, row, group, alpha, emptyHint).run();
            });
        });
    }
}
