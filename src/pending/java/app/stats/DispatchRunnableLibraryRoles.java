/*
 * Runs one of two actions chosen by mode, with owner cast to the type that action needs. Mode 4
 * clears an UpdateScheduler's scheduled flag and calls its dispatch. Every other mode builds a
 * ClearTask for the SessionController's session, appends it to the pending queue of the session's
 * primary Listener and starts that queue if it is idle. The WebViewHolder constructor sets mode 5
 * and keeps the holder's webView as owner.
 */
package app.stats;

import app.queue.Listener;
import app.schedule.UpdateScheduler;
import app.session.SessionController;
import app.support.SessionRecord;
import app.web.WebViewHolder;
import tasks.BaseTask;
import tasks.ClearTask;

import java.util.ArrayDeque;

/**
 * Roles of DispatchRunnable that no app code creates: mode 4 (an update scheduler's run), the
 * WebViewHolder constructor of mode 5 and the default mode (a ClearTask queued on a session's
 * listener). Moved here unchanged from DispatchRunnable; this file stays out of the build (see the
 * README).
 */
final class DispatchRunnableLibraryRoles {
    int mode;
    Object owner;

    DispatchRunnableLibraryRoles(WebViewHolder holder) {
        mode = 5;
        owner = holder.webView;
    }

    void run() {
        switch (mode) {
            case 4:
                // Mode 4 returns after dispatch and never reaches the default branch.
                UpdateScheduler this_5 = (UpdateScheduler)owner;
                // The flag is cleared before dispatch so that a dispatch can schedule the next
                // run.
                this_5.scheduled = false;
                this_5.dispatch();
                return;
            default:
                // Every mode not listed above lands here: a ClearTask is queued on the session's
                // listener.
                SessionController this_6 = (SessionController)owner;
                SessionRecord session = this_6.session;
                BaseTask task = new ClearTask(session);
                Listener listener = (Listener)session.primary;
                task.listener = listener;
                ((ArrayDeque)listener.pending).add(task);
                // Starts the queue only when it is idle; otherwise the new task waits behind the
                // current one.
                if (listener.current == null) {
                    listener.startNext();
                }
        }
    }
}
