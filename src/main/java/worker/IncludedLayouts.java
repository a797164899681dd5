/*
 * Starts a HandlerThread in the constructor and posts intents to its looper. The intents are
 * therefore handled one at a time, in posting order, off the main thread.
 */
package worker;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import hu.selronia.tibowa.AndroidNotificationListenerService;

/**
 * The notification listener's worker queue: one background thread of the given priority on which
 * enqueued intents are handled, in order, by the running listener. The listener quits looper and
 * thread when it disconnects.
 */
public final class IncludedLayouts {
    public Object thread;
    public Object looper;
    public final Handler handler;

    public IncludedLayouts(String name, int priority) {
        HandlerThread handlerThread = new HandlerThread(name, priority);
        // The thread must be started before getLooper is called; otherwise getLooper returns null.
        handlerThread.start();
        thread = handlerThread;
        looper = handlerThread.getLooper();
        handler = new Handler((Looper) looper);
    }

    public void enqueue(final Intent intent) {
        handler.post(() -> {
            // The listener instance is read when the work runs, not when it is posted. An intent
            // is dropped if no listener is running at that moment.
            AndroidNotificationListenerService listener = AndroidNotificationListenerService.instance;
            if (listener != null) {
                listener.handleIntent(intent, null);
            }
        });
    }
}
