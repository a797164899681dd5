/*
 * Immutable pair of settings for a background thread: the priority it runs at and a StrictMode
 * thread policy, which may be null.
 */
package threading;

import android.os.StrictMode;

/**
 * How a background thread of the app runs its tasks: the process priority it takes and the
 * StrictMode policy it applies (null keeps the thread's own).
 */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
