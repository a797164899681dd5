package app.util.concurrent;

import java.util.Locale;

// Runs the task with the current thread renamed to the formatted name, restoring the old name afterwards.
public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        super();
        byte[] bytes = ByteData.bytes;
        // Locale.US keeps the formatted name independent of the device locale, for example in
        // digit formatting.
        threadName = String.format(Locale.US, format, args);
    }

    public abstract void runTask();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        // The finally block restores the original name even if runTask throws, so pooled threads
        // do not keep a stale name.
        try {
            runTask();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
