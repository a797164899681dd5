/*
 * Carries out steps of adding and removing a notification group for NotificationFragment, chosen
 * by mode. Mode 1 inserts the group through the DAO and posts a FragmentTask to the main-thread
 * executor. Any mode other than 0 or 1 deletes the group and posts a mode-0 task there. That task
 * refreshes the group's row and attaches an undo action. DAO work runs on whichever thread runs
 * the task; the follow-ups go through NotificationDatabase's mainThread executor.
 */
package app.filter.ui;

import app.alarm.ActionClickListener;
import app.executor.DatabaseExecutor;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import app.ui.ActionSelector;
import task.FragmentTask;

import com.bumptech.glide.PRn;

/** Runnable: runs one of several tasks for the {@link NotificationFragment}, selected by {@code mode}. */
public final class NotificationTask implements Runnable {
    public final int mode;
    public final NotificationFragment fragment;
    public final NotificationGroup group;
    public final NotificationDatabase database;

    public NotificationTask(final NotificationFragment fragment,
                     final NotificationDatabase database,
                     final NotificationGroup group,
                     final int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.database = database;
        this.group = group;
    }

    public NotificationTask(final NotificationFragment fragment,
                     final NotificationGroup notificationGroup,
                     final NotificationDatabase database) {
        // Always mode 0, the follow-up posted after a delete.
        this(fragment, database, notificationGroup, 0);
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // The refresh targets the row by the group's groupId, not by position.
                fragment.adapter.notifyItemChangedById(group.groupId);

                final ActionSelector actionSelector = PRn.D(fragment.getView(),
                        R.string.notification_edit_undo_removed_rule,
                        0);
                // The undo listener, code 5, receives the fragment, the database and the deleted
                // group.
                actionSelector.return_(R.string.button_undo, new ActionClickListener(fragment, database, group, 5));
                actionSelector.switch_();
                break;
            }
            case 1: {
                final NotificationDao dao = database.getNotificationDao();
                // The follow-up FragmentTask (code 21) is posted only after the insert call
                // returns.
                dao.insertNotification(group);
                ((DatabaseExecutor) NotificationDatabase.notificationExecutors.mainThread)
                        .execute(new FragmentTask(21, fragment, group));
                break;
            }
            default: {
                final NotificationDao dao = database.getNotificationDao();
                // The undo step for this delete comes from the mode-0 task posted next.
                dao.deleteNotification(group);
                ((DatabaseExecutor) NotificationDatabase.notificationExecutors.mainThread)
                        .execute(new NotificationTask(fragment, group, database));
            }
        }
    }

}
