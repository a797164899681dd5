/*
 * Five setters passing enabled, count, level, mode and progress values to implementers.
 */
package app.watch;

public interface WatchCallback {

    void setEnabled(boolean enabled);

    void setCount(int count);

    void setLevel(int level);

    void setMode(int mode);

    void setProgress(int progress);
}
