/*
 * Handles a click on a battery history entry by queuing an UpdateRunnable, given this listener,
 * the entry and its position, on the AppDatabase executor if__2.
 */
package app.ui;

import android.view.View;

import app.di.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;

import java.util.concurrent.ExecutorService;

/**
 * Runs the update task of a clicked battery history entry on the database executor
 */
public final class EntryClickListener implements View.OnClickListener {

    public final BatteryHistoryAdapter adapter;

    public final BatteryEntity entity;

    /**
     * Position as it was when the listener was created; it is not refreshed if rows move
     * afterwards.
     */
    public final int position;

    public EntryClickListener(BatteryHistoryAdapter adapter, BatteryEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        ServiceLocator.getComponent().getDatabase();
        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new UpdateRunnable(this, this.entity, this.position));
    }
}
