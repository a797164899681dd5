/*
 * Starts queued tasks strictly one after another. onComplete clears current and pulls the next
 * task, and nothing starts once the queue is empty.
 */
package app.queue;

import android.os.AsyncTask;

import java.util.ArrayDeque;

/**
 * Runs a session's queued tasks one at a time: a finished task reports back through onComplete,
 * which starts the next one.
 */
public class Listener {
    public final ArrayDeque<Object> pending = new ArrayDeque<>();
    public Object current;
    public Object result;

    /** Starts the next queued task, if any. */
    public void startNext() {
        // poll returns null on an empty queue, which leaves current null.
        current = pending.poll();
        if (current != null) {
            ((AsyncTask) current).execute();
        }
    }

    public void onComplete() {
        current = null;
        startNext();
    }
}
