/*
 * A small Runnable chosen by an integer kind, so several posted tasks can share one class. Only
 * kind 1 acts: it kills the app's own process at once, with no cleanup. Every other kind returns
 * without doing anything.
 */
package app.watch;

import android.os.Process;

/**
 * App-wide tasks posted on the app's main handler, chosen by kind: 1 ends the process (the last
 * step after a tamper check found a hook). Kinds 6 (posted when an activity is created) and 9
 * (posted when the weather screen's view is created) are posted by their callers, but what they
 * run cannot be told from this tree; they run nothing here.
 */
public final class Interpolation implements Runnable {

    public final int kind;

    public Interpolation(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Killing the app's own pid ends the process immediately, so nothing queued after
                // this task runs in it.
                Process.killProcess(Process.myPid());
                break;
            default:
                break;
        }
    }
}
