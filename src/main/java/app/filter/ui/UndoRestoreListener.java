/*
 * Each constructor fixes a kind: 4 for the notification database and 14 for the app database.
 * onClick uses the kind both to pick that database's executor and to tell DispatchTask which
 * restore to run, passing the three saved values through as they are.
 */
package app.filter.ui;

import android.view.View;

import app.tasks.DispatchTask;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Undo action of a removal snackbar: puts the removed rows back on the database's executor, a
 * notification group with its apps and rules, or a day's activities with its workouts and their
 * values.
 */
public final class UndoRestoreListener implements View.OnClickListener {
    public final int kind;
    public final Object database;
    public final Object first;
    public final Object second;
    public final Object third;

    public UndoRestoreListener(NotificationDatabase database, NotificationGroupEntity group, List rules, List apps) {
        this.kind = 4;
        this.database = database;
        this.first = group;
        // Apps are stored as second and rules as third, the reverse of the parameter order, and
        // DispatchTask receives them in this stored order.
        this.second = apps;
        this.third = rules;
    }

    public UndoRestoreListener(AppDatabase database, List activities, List workouts, List workoutValues) {
        this.kind = 14;
        this.database = database;
        this.first = activities;
        this.second = workouts;
        this.third = workoutValues;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 4 uses the app database's executor; the constructors set only 4 or
        // 14.
        ExecutorService executor = (ExecutorService) (kind == 4
                ? NotificationDatabase.notificationExecutors.if__2
                : AppDatabase.appExecutors.if__2);
        executor.execute(new DispatchTask(database, first, second, third, kind));
    }
}
