/*
 * Runs one of two follow-ups picked by kind. Kind 1 posts the pauseBannerAd call of a
 * ReminderEditFragment to that fragment's view. Every other kind tells a NotificationFragment's
 * adapter to redraw the item whose id is the given NotificationGroup's groupId.
 */
package task;

import android.view.View;

import app.filter.ui.NotificationAdapter;

import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment;

/**
 * A screen's follow-up once its database work is done, chosen by kind: 1 closes the reminder
 * editor after its reminder was stored (on the editor's view, so on the main thread); 21 redraws
 * the notification filter whose app row was stored again.
 */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final Object fragment;
    public final Object argument;

    public FragmentTask(int kind, Object fragment, Object argument) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    /**
     * A shortcut for tasks that need no argument, such as kind 1.
     */
    public FragmentTask(Object fragment, int kind) {
        this(kind, fragment, null);
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            ReminderEditFragment editor = (ReminderEditFragment) this.fragment;
            View view = editor.getView();
            // The editor may have gone while the reminder was stored.
            if (view != null) {
                // view.post queues the call on the main thread, whatever thread runs this task.
                view.post(editor::pauseBannerAd);
            }
            return;
        }
        // Every kind other than 1 lands here, so its fragment must be a NotificationFragment and
        // its argument a NotificationGroup, or the casts throw.
        NotificationAdapter adapter = ((NotificationFragment) this.fragment).adapter;
        // The screen may have gone while the row was stored.
        if (adapter != null) {
            adapter.notifyItemChangedById(((NotificationGroup) this.argument).groupId);
        }
    }
}
