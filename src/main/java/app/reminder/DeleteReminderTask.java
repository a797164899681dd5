/*
 * Runs one of two steps on a reminder, picked by mode. Mode 0 passes the reminder to the DAO's
 * updateAdapter10 inside a Room transaction, then queues a copy of this task in mode 1 on the
 * shared executor. Mode 1, and any other non-zero mode, shows a message bar on the fragment's view
 * whose undo action hands the same fragment, database and reminder to ActionClickListener with
 * mode 7.
 */
package app.reminder;

import app.alarm.ActionClickListener;
import java.util.concurrent.ExecutorService;
import app.ui.ActionSelector;

import androidx.room.RoomDatabase;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

public final class DeleteReminderTask implements Runnable {
    public final AppDatabase database;
    public final int mode;

    public final ReminderFragment fragment;
    public final ReminderEntity reminder;

    public DeleteReminderTask(ReminderFragment fragment, AppDatabase database, ReminderEntity reminder, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.database = database;
        this.reminder = reminder;
    }

    @Override
    public void run() {
        // mode 0 deletes the reminder, any other mode shows the undo message
        switch (this.mode) {
            case 0:
                HealthDao healthDao = this.database.getHealthDao();
                RoomDatabase roomDatabase = healthDao.database;
                // Room throws here if this blocking transaction would start inside a suspending
                // one.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    healthDao.updateAdapter10.handle(this.reminder);
                    // Only marking success before endTransaction commits the change; if handle
                    // throws, finally still ends the transaction and the write is rolled back.
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                // The watch was told by the swipe (SwipeDeleteCallback sends the reminder switched off).
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new DeleteReminderTask(this.fragment, this.database, this.reminder, 1));
                break;

            default:
                ActionSelector messageBar = com.bumptech.glide.PRn.D(this.fragment.getView(), R.string.reminder_delete_success, 0);
                messageBar.setAction(R.string.undo, new ActionClickListener(this.fragment, this.database, this.reminder, 7));
                messageBar.show();
        }
    }
}
