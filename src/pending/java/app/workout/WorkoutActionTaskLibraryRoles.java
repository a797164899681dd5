/*
 * Runs the stored target according to type. With type 1, target must be an AsyncDispatcher. A
 * WatchFaceDispatcher of mode 9 that wraps it is then posted to the dispatcher's runner, which
 * must be a TaskQueue. Other types do nothing.
 */
package app.workout;

import app.async.AsyncDispatcher;
import app.concurrent.TaskQueue;

import hu.selronia.tibowa.ui.watch_face.WatchFaceDispatcher;

/**
 * Role of WorkoutActionTask that no app code creates: kind 1 (datatransport WorkInitializer
 * internals) hands the work on to the dispatcher's task queue. Moved here unchanged from
 * WorkoutActionTask; this file stays out of the build (see the README).
 */
final class WorkoutActionTaskLibraryRoles {
    int type;
    Object target;

    public void run() {
        Object obj = this.target;
        switch (this.type) {
            // Hands the work on to the dispatcher's own task queue instead of running it here.
            case 1:
                AsyncDispatcher async = (AsyncDispatcher) obj;
                // getClass() throws NullPointerException when target is null, so nothing is posted
                // in that case.
                async.getClass();
                WatchFaceDispatcher task = new WatchFaceDispatcher(async, 9);
                ((TaskQueue) async.runner).post(task);
                break;
        }
    }
}
