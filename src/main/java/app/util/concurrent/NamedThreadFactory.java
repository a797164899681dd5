/*
 * Thread factory giving every thread it creates one fixed name and daemon flag; threads are
 * returned unstarted.
 */
package app.util.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        super();
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable callable) {
        Thread thread = new Thread(callable, this.threadName);
        // When daemon is true, these threads do not keep the JVM running.
        thread.setDaemon(this.daemon);
        return thread;
    }
}
